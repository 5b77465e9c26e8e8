package styling

import android.view.View
import android.view.ViewGroup

/** Paddings and margins in the (view, px) call form that the forms use. */
object ViewStyler {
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
