package ir.mimelin.android.ui.widgets

import android.content.Context
import com.google.android.material.chip.Chip

/** A choice chip of a ChipGroup (the shop form's options): checkable, so the group reports its checks. */
class CustomChip(context: Context) : Chip(context) {
    init {
        isCheckable = true
    }
}
