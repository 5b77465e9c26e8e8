/*
 * Builds a FrameLayout whose only child is the splash logo image, centered at its own size. The
 * layout is built once, in the constructor, and exposed as root.
 */
package app.ui3

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import ir.mimelin.android.R
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.wrapContent

class FrameImageUi(override val ctx: Context): Ui {

    override val root: FrameLayout

    init {
        root = frameLayout {
            // wrapContent with center gravity keeps the logo at its natural size in the middle of
            // the frame.
            addView(imageView { setImageResource(R.drawable.img_splash_logo) }, lParams {
                width = wrapContent
                height = wrapContent
                gravity = Gravity.CENTER
            })
        }
    }

}
