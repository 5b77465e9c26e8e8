package ir.mimelin.android.ui.widgets

import android.content.Context
import com.google.android.material.chip.Chip
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/** A choice chip of a ChipGroup (the shop form's options): checkable, so the group reports its checks. */
class CustomChip(context: Context) : Chip(context) {
    init {
        isCheckable = true
    }

    /** The value the chip stands for; it shows the value's name. */
    var valueName: ValueName? = null
        set(value) {
            field = value
            text = value?.name
        }
}
