package styling

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes

/** The object form of this package's view styling helpers, as the invites tab calls them. */
object ViewStyler {
    @JvmStatic
    fun setBackgroundColorRes(view: View, @ColorRes colorRes: Int) = styling.setBackgroundColorRes(view, colorRes)

    @JvmStatic
    fun applyBackgroundColor(view: View, @ColorRes colorRes: Int) = setBackgroundColorRes(view, colorRes)

    /** Space above and below a form's field. */
    @JvmStatic
    fun applySpacing(view: View, px: Int) = view.setPadding(view.paddingLeft, px, view.paddingRight, px)

    @JvmStatic
    fun setVerticalPadding(view: View, px: Int) = applySpacing(view, px)

    /** Margins apply once the view has margin layout params; before that, nothing changes. */
    @JvmStatic
    fun setStartMargin(view: View, px: Int) { (view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = px }

    @JvmStatic
    fun setEndMargin(view: View, px: Int) { (view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = px }
}
