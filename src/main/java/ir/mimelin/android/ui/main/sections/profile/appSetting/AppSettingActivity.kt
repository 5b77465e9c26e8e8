/*
 * Builds a three-row settings list from the presenter's wallet info and setting model, shows it
 * through SettingListViewImpl, and handles row clicks by their title resource. The password row
 * opens ChangePasswordActivity for a result. The two switch rows flip a flag on settingModel and
 * assign the model back to the presenter. After a successful return from the password screen, the
 * cached wallet info is marked as having a password, passed to the presenter, and the whole list
 * is rebuilt.
 */
package ir.mimelin.android.ui.main.sections.profile.appSetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity
import app.base.view.BaseView
import org.jetbrains.anko.intentFor
import app.network.UserInfoResponse
import app.setting.SettingListView
import app.setting.SettingListViewImpl
import app.setting.SettingPresenter

class AppSettingActivity : BaseActivity() {

    /**
     * lateinit, so reading it before assignment throws; onCreate reads it right after
     * super.onCreate, so it must be set by then.
     */
    lateinit var mPresenter: SettingPresenter<BaseView>
    lateinit var ui: SettingListView

    companion object {
        /**
         * Matched in onActivityResult to recognise a return from the password screen.
         */
        const val RQ_CHANGE_PASS = 1238
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = SettingListViewImpl(this)
        setContentView(ui.root)

        // If wallet info is null, the hasPassword check is false and the first row shows
        // enter_pass_label.
        val walletInfo = mPresenter.getWalletInfo()
        ui.setItems(
            listOf(
                AppSettingModel(
                    if(walletInfo?.hasPassword == true) R.string.change_pass_label else R.string.enter_pass_label,
                    R.string.change_pass_desc
                ),
                AppSettingModel(
                    R.string.pay_with_app_balance, R.string.pay_with_app_balance_sub,
                    hasSwitch = true, switchState = mPresenter.settingModel.payWithAppBalance
                ),
                AppSettingModel(
                    R.string.enable_vibration, R.string.enable_vibration_sub,
                    hasSwitch = true, switchState = mPresenter.settingModel.vibrationEnabled, hasDivider = false
                )
            )
        )

        // Clicks are dispatched by title resource; rows with any other title do nothing.
        ui.onItemClickListener = {
            when (it.title) {
                // Both labels open the same screen. The HAS_PASS extra is read again at click time
                // and is false when wallet info is null.
                R.string.change_pass_label, R.string.enter_pass_label -> startActivityForResult(
                    intentFor<ChangePasswordActivity>().putExtra(
                        "HAS_PASS",
                        mPresenter.getWalletInfo()?.hasPassword ?: false
                    ),
                    RQ_CHANGE_PASS
                )
                R.string.pay_with_app_balance -> {
                    val model = mPresenter.settingModel
                    model.payWithAppBalance = !model.payWithAppBalance
                    // The object read from the presenter is changed in place, then assigned back
                    // so the settingModel setter receives the new value.
                    mPresenter.settingModel = model
                }
                R.string.enable_vibration -> {
                    val model = mPresenter.settingModel
                    // Same read, flip and assign-back pattern as the balance switch.
                    model.vibrationEnabled = !model.vibrationEnabled
                    mPresenter.settingModel = model
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; any other result code leaves the list unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                RQ_CHANGE_PASS -> {
                    // A password now exists, so the first row always shows the change label
                    mPresenter.getWalletInfo()?.let {
                        // This changes the object returned by getWalletInfo. If wallet info is
                        // null, this block is skipped, but the list below is still rebuilt.
                        it.hasPassword = true
                        mPresenter.onReceiptReceived(UserInfoResponse(true, it))
                    }
                    // Switch states are read from settingModel again, so toggles made before
                    // opening the password screen are kept.
                    ui.setItems(
                        listOf(
                            AppSettingModel(R.string.change_pass_label, R.string.change_pass_desc),
                            AppSettingModel(
                                R.string.pay_with_app_balance, R.string.pay_with_app_balance_sub,
                                hasSwitch = true, switchState = mPresenter.settingModel.payWithAppBalance
                            ),
                            AppSettingModel(
                                R.string.enable_vibration, R.string.enable_vibration_sub,
                                hasSwitch = true, switchState = mPresenter.settingModel.vibrationEnabled, hasDivider = false
                            )
                        )
                    )
                }
            }
        }
    }

}
