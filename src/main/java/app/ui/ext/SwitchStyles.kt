package app.ui.ext

import android.content.res.ColorStateList
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import ir.mimelin.android.R

/** The app's switch look: the primary colour when on, a grey when off. */
fun SwitchCompat.applySwitchStyle() {
    val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
    val on = ContextCompat.getColor(context, R.color.colorPrimary)
    val off = ContextCompat.getColor(context, R.color.blueGrey)
    thumbTintList = ColorStateList(states, intArrayOf(on, off))
    trackTintList = ColorStateList(states, intArrayOf(on and 0x00FFFFFF or 0x66000000, off and 0x00FFFFFF or 0x66000000))
}

/** The theme's primary colour, in the call form that passes the context. */
fun getPrimaryColor(context: android.content.Context): Int = context.getPrimaryColor()
