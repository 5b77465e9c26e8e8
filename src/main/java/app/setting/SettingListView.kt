/*
 * Contract for the settings list screen: supply its rows and receive the tapped setting.
 */
package app.setting

import dsl.UiComponent
import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingModel

interface SettingListView : UiComponent {

    var onItemClickListener: (data: AppSettingModel) -> Unit

    fun setItems(data: List<AppSettingModel>)
}
