/*
 * Draws a filter chip from two pieces of state, the palette and the checked flag. Each setter
 * changes one of them and then calls update, which repaints the text colour and the background
 * together from both. The nested FilterCardItem types carry a chip's model: which filter it stands
 * for and whether it is selected.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import response.InternetPackagesResponse

/** A filter chip: its text on a rounded card, in the selected or the unselected colours that [setColors] gives. */
class FilterCardView(context: Context) : AppCompatTextView(context) {

    /**
     * Starts as the default palette, so a chip has colours before any call to setColors.
     */
    private var palette = FilterCardItem.Colors()
    private var checked = false

    init {
        gravity = Gravity.CENTER
        setPadding(12.dpToPxInt(), 0, 12.dpToPxInt(), 0)
        // Paints the unselected default look at once, so a new chip already has its background and
        // text colour before any setter runs.
        update()
    }

    fun setColors(@ColorRes selectedText: Int, @ColorRes selectedFill: Int, @ColorRes selectedStroke: Int,
                  @ColorRes unselectedText: Int, @ColorRes unselectedFill: Int, @ColorRes unselectedStroke: Int) {
        palette = FilterCardItem.Colors(selectedText, selectedFill, selectedStroke, unselectedText, unselectedFill, unselectedStroke)
        update()
    }

    fun setIsSelected(isSelected: Boolean) {
        checked = isSelected
        update()
    }

    /**
     * Picks each of the three colours by the checked flag and resolves it against this view's
     * context. For example, a checked chip with the default palette gets white text and a
     * colorPrimary fill and stroke.
     */
    private fun update() {
        fun color(@ColorRes res: Int) = ContextCompat.getColor(context, res)
        val c = palette
        setTextColor(color(if (checked) c.selectedTextColor else c.unselectedTextColor))
        // A new drawable is built on each update rather than the old one being changed in place.
        // Its corners are 16dp and its outline is 1dp wide.
        background = GradientDrawable().apply {
            cornerRadius = 16.dpToPxInt().toFloat()
            setColor(color(if (checked) c.selectedFillColor else c.unselectedFillColor))
            setStroke(1.dpToPxInt(), color(if (checked) c.selectedStrokeColor else c.unselectedStrokeColor))
        }
    }

    /** A filter the chip shows: a period (a category of internet packages) or a kind of bank card. */
    sealed class FilterCardItem(var isSelected: Boolean) {
        val colors = Colors()

        class Colors(
            @ColorRes val selectedTextColor: Int = R.color.white,
            @ColorRes val selectedFillColor: Int = R.color.colorPrimary,
            @ColorRes val selectedStrokeColor: Int = R.color.colorPrimary,
            @ColorRes val unselectedTextColor: Int = R.color.textPrimary,
            @ColorRes val unselectedFillColor: Int = R.color.white,
            @ColorRes val unselectedStrokeColor: Int = R.color.colorHint,
        )

        class PeriodFilter(val category: InternetPackagesResponse.Category, isSelected: Boolean = false) : FilterCardItem(isSelected) {
            // Another name for category.
            val period get() = category
        }

        class BankCardFilter(val bankCardFilter: Kind, isSelected: Boolean = false) : FilterCardItem(isSelected) {
            class Kind(@StringRes val title: Int)
        }
    }
}
