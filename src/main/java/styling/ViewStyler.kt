package styling

import android.view.View
import androidx.annotation.ColorRes

/** The object form of this package's view styling helpers, as the invites tab calls them. */
object ViewStyler {
    @JvmStatic
    fun setBackgroundColorRes(view: View, @ColorRes colorRes: Int) = styling.setBackgroundColorRes(view, colorRes)

    @JvmStatic
    fun applyBackgroundColor(view: View, @ColorRes colorRes: Int) = setBackgroundColorRes(view, colorRes)
}
