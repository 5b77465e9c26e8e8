/*
 * Runs the "others" settings tab: it inflates layout_others and attaches itself to the injected
 * SettingsPresenter as its OthersView. The presenter pushes data back through callbacks such as
 * showAccount, showCart, showUpdate and the set...Checked methods. hasPassword is state shared by
 * these callbacks and by onActivityResult. It sets the password row's title and is sent to
 * ChangePasswordActivity. Row clicks either start an activity, flip a switch and report its new
 * state to the presenter, or pass a link to showAlert.
 */
package others

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.view.BaseFragment
import app.model.AppSettings
import userdata.Account
import app.network.UserInfoResponse
import app.settings.toggle.SettingsPresenter
import app.ui.ext.AppUtils
import app.ui.ext.Logger
import ir.mimelin.android.R
import ir.mimelin.android.ui.profile.sections.wallet.self.view.WalletActivity
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity
import ir.mimelin.android.ui.profile.tabs.others.crisp.CrispActivity
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity
import ir.mimelin.android.ui.profile.tabs.others.user_account.view.UserAccountActivity
import ir.mimelin.android.widget.ListItemView
import javax.inject.Inject
import kotlinx.android.synthetic.main.layout_others.*
import org.jetbrains.anko.intentFor

class OthersFragment : BaseFragment(), OthersView {

    /**
     * Injected before use, so reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var mPresenter: SettingsPresenter<OthersView>
    /**
     * Sent to UserAccountActivity as IDENTITY_BADGE and cleared after that click, so any later
     * open sends false.
     */
    private var identityBadge = false

    /**
     * Stays false until account data, user info or a successful password result arrives, so an
     * early tap sends HAS_PASS false.
     */
    private var hasPassword = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaches this view to the presenter before the base class handles the created view.
        mPresenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_others, container, false)
    }

    override fun initViews(view: View) {

        val versionName = "4.0.0"

        // The versionName string resource formats the version shown under the list.
        tvVersion.text = getString(R.string.versionName,  versionName)
        setupClickListeners()


        if (identityBadge) {
            livEditUserInfo.showBadge(getString(R.string.label_edit));
        }
    }

    /**
     * The base handling runs first. A null info or null user leaves hasPassword and the row title
     * unchanged.
     */
    override fun showCart(info: UserInfoResponse?) {
        super.showCart(info)
        val user = info?.user
        if (user != null) {
            hasPassword = user.hasPassword

            if (!hasPassword)
                livChangePassword.setTitle(R.string.create_password)
            else
                livChangePassword.setTitle(R.string.change_password)
        }
    }

    override fun showNoSettings() {
    }

    override fun setPayWithOneClickChecked(checked: Boolean) {
        livPayWithOneClick.setSwitchCheck(checked)
    }

    override fun setLoginPassChecked(checked: Boolean) {
        loginPass.setSwitchCheck(checked)
    }

    override fun hideLoading() {

    }

    override fun setInAppBrowserChecked(checked: Boolean) {
        livInAppBrowser.setSwitchCheck(checked)
    }

    /**
     * A null account is ignored. A missing wallet or balance shows formatNumber(0), and
     * hasPassword then picks create_password or change_password.
     */
    override fun showAccount(account: Account?) {
        if (account == null)
            return

        amountTextView.text = AppUtils.formatNumber(account.wallet?.balance ?: 0)
        hasPassword = account.hasPassword
        if (!hasPassword)
            livChangePassword.setTitle(R.string.create_password)
        else
            livChangePassword.setTitle(R.string.change_password)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result for OTHER_REQ counts: the password is then treated as set and the
        // presenter is told. A cancelled result changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == OTHER_REQ) {
                livChangePassword.setTitle(R.string.change_password)
                hasPassword = true
                mPresenter.onTransactionComplete()
            }
        }
    }

    override fun onDestroyView() {
        Logger.log("OthersFragment onDestroyView")
        // The presenter's onSubmit runs while the views still exist, before the base class tears
        // them down.
        mPresenter.onSubmit()
        super.onDestroyView()
    }


    override fun onResume() {
        mPresenter.detachView()
        super.onResume()
    }

    private fun setupClickListeners() {

        accountBalance.hideArrow()

        livEditUserInfo.setOnClickListener {
            livEditUserInfo.hideBadge()

            // The intent is built before identityBadge is cleared, so the extra carries the value
            // from before the click.
            val intent = requireActivity().intentFor<UserAccountActivity>().putExtra("IDENTITY_BADGE", identityBadge)
            identityBadge = false
            startActivity(intent)
        }
        livChangePassword.setOnClickListener {
            // Started for a result so that onActivityResult can update the title and hasPassword
            // when it returns.
            startActivityForResult(requireActivity().intentFor<ChangePasswordActivity>().putExtra("HAS_PASS", hasPassword), OTHER_REQ)
        }
        llWallet.setOnClickListener {
            startActivity(requireActivity().intentFor<WalletActivity>())
        }
        // The account's own screens of this tab (ui/profile/tabs/others).
        livNumbers.setOnClickListener {
            startActivity(requireActivity().intentFor<NumbersActivity>())
        }
        livShortcuts.setOnClickListener {
            startActivity(requireActivity().intentFor<ShortcutsActivity>())
        }
        // The support chat, which hands the account's details to support.
        livSupportChat.setOnClickListener {
            startActivity(requireActivity().intentFor<CrispActivity>())
        }
        // Unlike the two switches below, this click does not flip loginPass; its checked state
        // comes only from setLoginPassChecked.
        loginPass.setOnClickListener {
            mPresenter.updateVisibility()
            mPresenter.onRetry()

        }
        // Toggle the switch first, then report its new state
        livInAppBrowser.setOnClickListener {
            setInAppBrowserChecked(!livInAppBrowser.isSwitchChecked())
            mPresenter.setVisibleState(livInAppBrowser.isSwitchChecked())

        }
        // Same order as the browser switch. For example, an unchecked row becomes checked, and
        // setEnabledState(true) follows.
        livPayWithOneClick.setOnClickListener {
            setPayWithOneClickChecked(!livPayWithOneClick.isSwitchChecked())
            mPresenter.setEnabledState(livPayWithOneClick.isSwitchChecked())

        }
        livCommonQuestion.setOnClickListener {
            // The help, about, terms and support rows pass true as showAlert's second argument.
            // The social icons and site links pass false.
            showAlert("https://sampleapp.example/support", true)
        }
        livAbout.setOnClickListener {
            showAlert("https://sampleapp.example/about", true)
        }
        livTerms.setOnClickListener {
            showAlert("https://sampleapp.example/terms", true)
        }
        livSupport.setOnClickListener {
            showAlert("https://sampleapp.example/support", true)
        }
        ivTelegram.setOnClickListener {
            showAlert("https://t.me/sample_app", false)
        }
        ivAparat.setOnClickListener {
            showAlert("https://aparat.com/sample_app", false)
        }
        ivInstagram.setOnClickListener {
            showAlert("https://instagram.com/sample_app", false)
        }
        ivTwitter.setOnClickListener {
            showAlert("https://twitter.com/sample_app", false)
        }
        ivWeb.setOnClickListener {
            showAlert("https://sampleapp.example/", false)
        }
        tvCopyright.setOnClickListener {
            showAlert("https://sampleapp.example", false)
        }
    }

    override fun showUpdate(setting: AppSettings) {

        // If either URL is null the update row is hidden. Otherwise it gets the version subtitle,
        // a space-padded badge and a click that opens the URLs.
        if (setting.marketUrl == null || setting.downloadUrl == null) {
            livUpdate.setVisibility(View.GONE)
        } else {
            livUpdate.setSubTitle(getString(R.string.versionName,  "4.0.0"))
            livUpdate.showBadge("  " + getString(R.string.chupl) + "  ");
            livUpdate.setOnClickListener { openSettingUrl(setting) }
        }
    }

    // Falls back to the second URL when no app can handle the first one
    fun openSettingUrl(setting: AppSettings) {
        // Reached only from the update row, which showUpdate wires up only when both URLs are
        // non-null.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(setting.marketUrl)));
        } catch (e: ActivityNotFoundException) {

            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(setting.downloadUrl)));

        }
    }

    companion object {
        /**
         * Request code that ties a ChangePasswordActivity result back to onActivityResult.
         */
        private const val OTHER_REQ = 1238

    }
}
