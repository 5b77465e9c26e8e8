package app.ui.ext

import ir.mimelin.android.utils.dpToPxInt

/** Density-independent pixels to pixels, as AvatarDrawable sizes its text and layout. */
fun dp(value: Int): Int = dpToPxInt(value)
