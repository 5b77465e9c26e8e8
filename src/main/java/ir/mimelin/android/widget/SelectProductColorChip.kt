package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.google.android.material.chip.Chip

/**
 * A colour chip of a product's page: checkable, marked with a dot of the colour [colorCode]
 * (#RRGGBB); the page reads the code back from the checked chip.
 */
class SelectProductColorChip(context: Context, val colorCode: String) : Chip(context) {

    init {
        id = View.generateViewId()
        isCheckable = true
        chipIcon = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(runCatching { Color.parseColor(colorCode) }.getOrDefault(Color.GRAY))
            setStroke(2, Color.DKGRAY)
            setSize(48, 48)
        }
        chipIconTint = null
        isChipIconVisible = true
    }
}
