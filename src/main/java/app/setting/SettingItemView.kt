/*
 * Contract for one settings row: bind spreads an AppSettingModel's fields into setContent, and a
 * single listener receives both row taps and switch changes.
 */
package app.setting

import dsl.UiComponent
import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingModel

interface SettingItemView : UiComponent {

    fun setOnRowClickListener(onClickListener: (Boolean) -> Unit)

    fun bind(data: AppSettingModel) =
        data.run { setContent(title, subTitle, hasSwitch, hasDivider, switchState) }

    fun toggle()

    fun setContent(
        title: Int,
        subTitle: Int,
        hasSwitch: Boolean,
        hasDivider: Boolean,
        switchState: Boolean
    )

}
