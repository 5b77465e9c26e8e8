/*
 * Data holder for one list row with icon, title, optional subtitle, arrow, button and badge flags;
 * only showBadge can change after construction.
 */
package ir.mimelin.android.ui.main.sections.profile

import androidx.annotation.Keep

@Keep
data class ProfileRowModel(
    val icon: Int,
    val title: Int,
    val subTitle: String? = null,
    val hasArrow: Boolean = true,
    val hasButton : Boolean = false,
    var showBadge:Boolean=false,
    val btnText:Int? = null,
    val titleAndIconColor: Int? = null)
