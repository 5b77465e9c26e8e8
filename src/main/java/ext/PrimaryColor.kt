package ext

import android.content.Context
import android.util.TypedValue
import ir.mimelin.android.R

/** The theme's colorPrimary, as a colour value. */
val Context.primaryColor: Int
    get() {
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        return typedValue.data
    }
