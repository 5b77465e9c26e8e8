package rs

import android.view.View

/** Room at the bottom of a list: its rows scroll through it (the list does not clip to its padding). */
fun View.setBottomMargin(px: Int) = setPadding(paddingLeft, paddingTop, paddingRight, px)
