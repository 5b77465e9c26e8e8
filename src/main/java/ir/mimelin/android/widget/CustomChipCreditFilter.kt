package ir.mimelin.android.widget

import android.content.Context
import android.view.View
import com.google.android.material.chip.Chip

/**
 * A filter chip of the purse's history: checkable, showing its [title]; [chipId] is the filter
 * (1 all, 2 bought with credit, 3 credit added) that the purse reads back from the checked chip.
 */
class CustomChipCreditFilter(context: Context) : Chip(context) {

    var title: String? = null
        set(value) {
            field = value
            text = value
        }

    var chipId: Int = 0

    init {
        id = View.generateViewId()
        isCheckable = true
        isCheckedIconVisible = false
    }
}
