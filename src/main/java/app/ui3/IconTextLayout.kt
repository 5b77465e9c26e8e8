/*
 * Builds a vertical LinearLayout with a fixed drawable centred horizontally at the top. A small
 * caption is stacked under it only when a string resource id is passed. The icon and the caption
 * are created through the context's viewFactory, and each gets its own horizontally centred
 * LinearLayout params.
 */
package app.ui3

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import ir.mimelin.android.R
import app.ui.anko.AnkoComponent
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.resources.color
import app.ui.ext.captionTypeface
import app.ui.style.applyTextStyle

class IconTextLayout(override val context: Context, @StringRes text: Int?) :
    AnkoComponent {

    override val root: LinearLayout = LinearLayout(context.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        val icon = context.viewFactory.createView(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            setImageResource(R.drawable.payment_icons_app)
        }
        addView(
            icon,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        )
        // When text is null, nothing further is added, so the layout holds only the icon and there
        // is no empty TextView taking up space.
        text?.also { textRes ->
            val label = context.viewFactory.createView(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                // The shared text style is applied first, so the colour, typeface and size set on
                // the following lines override anything it sets for those same properties.
                applyTextStyle()
                setText(textRes)
                setTextColor(context.color(R.color.padding_divider_color))
                typeface = context.captionTypeface()
                // The float overload of textSize is in sp, so the caption scales with the user's
                // font size setting.
                textSize = 12f
            }
            addView(
                label,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            )
        }
    }
}
