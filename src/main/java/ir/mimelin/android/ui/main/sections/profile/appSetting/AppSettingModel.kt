/*
 * Data holder for one settings row, with title and subtitle ids, an optional mutable switch state
 * and a divider flag.
 */
package ir.mimelin.android.ui.main.sections.profile.appSetting

import androidx.annotation.Keep

@Keep
data class AppSettingModel(
    val title: Int,
    val subTitle: Int,
    val hasSwitch: Boolean = false,
    var switchState:Boolean = false,
    val hasDivider:Boolean=true)
