package styling

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips the view (and its children) to a rounded rectangle of [radius] px. */
fun setCornerRadius(view: View, radius: Int) {
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: Outline) {
            outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
        }
    }
    view.clipToOutline = true
}
