/*
 * Pairs a drawable resource id with a title string resource id for one showcase entry.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import androidx.annotation.Keep

@Keep
data class ShowCaseItemModel(val drawableRes: Int, val titleRes: Int)
