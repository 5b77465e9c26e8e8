/*
 * Builds a FrameLayout whose only child is an empty inner FrameLayout. The inner layout fills the
 * parent's width and takes the height given to the constructor.
 */
package app.ui3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import splitties.views.dsl.core.wrapCtxIfNeeded

class FrameHolder(override val context: Context, val height: Int) : ContextBound {
    override val root: FrameLayout = FrameLayout(context.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        val inner = FrameLayout(context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
        }
        addView(
            inner,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The width and height set below replace the two WRAP_CONTENT values passed to the
                // constructor.
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // The height is used as raw layout pixels or a LayoutParams constant, with no dp
                // conversion, so a value of 100 means 100px on every screen.
                height = this@FrameHolder.height
            }
        )
    }
}
