/*
 * Lets the user change an existing password or, when the HAS_PASS extra is false, set one through
 * a one-time code. onCreate sets the layout, attaches the presenter and asks it to load user info,
 * then reads HAS_PASS into passwordIsSet before setupToolbar wires the title and submit button
 * from that flag. Without a password, the first submit requests a code for phoneNumber.
 * showCodeVerification then sets codeSent and reveals the code field, and the next valid submit
 * sends a SetPasswordRequest. setPhoneNumber, showCodeVerification and closeAfterDelay are
 * overrides that change this screen's state from outside.
 */
package ir.mimelin.android.ui.profile.tabs.others.changepass.view

import android.app.Activity
import android.os.Bundle
import android.transition.TransitionManager
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import password.PasswordView
import app.ui.progress.ProgressView
import com.google.android.material.button.MaterialButton
import dagger.android.DispatchingAndroidInjector
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import ir.mimelin.android.widget.VerifyCodeEditText
import javax.inject.Inject
import vd.HasFragmentInjector
import app.ui.ext.getPrimaryColor
import app.ui.ext.setGone
import app.ui.ext.setVisible

class ChangePasswordActivity : BaseActivity(), ProgressView, HasFragmentInjector {

    @Inject
    lateinit var mPresenter: PasswordView<ProgressView>

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Filled only by setPhoneNumber; both the code request and SetPasswordRequest read it.
     */
    private var phoneNumber: String = ""

    /**
     * Defaults to true, so without a HAS_PASS extra the screen asks for the current password.
     */
    var passwordIsSet: Boolean = true

    /**
     * Set true only by showCodeVerification; while it is false, a no-password submit requests a
     * code instead of saving.
     */
    var codeSent = false

    override fun androidInjector(): DispatchingAndroidInjector<Fragment> {
        return this.fragmentDispatchingAndroidInjector
    }

    /**
     * Waits 500 ms on the root layout, then returns RESULT_OK with the activity's own intent and
     * finishes.
     */
    override fun closeAfterDelay() {
        findViewById<LinearLayout>(R.id.root).postDelayed(Runnable {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }, 500L)
    }

    private fun setupToolbar() {
        findViewById<CustomToolbar>(R.id.mToolbar).setIcon(R.drawable.ic_xcross_24)
        // The title depends on passwordIsSet, so the flag must be read from the intent before
        // setupToolbar runs, as onCreate does.
        findViewById<CustomToolbar>(R.id.mToolbar).setTitle(getString(if (passwordIsSet) R.string.change_password else R.string.set_password))
        findViewById<CustomToolbar>(R.id.mToolbar).setBackgroundColor(getPrimaryColor(this))
        findViewById<CustomToolbar>(R.id.mToolbar).setOnActionIconClickListener {
        }
        // Without a password, the submit label changes and the old-password block is hidden, since
        // no current password is checked.
        if (!this.passwordIsSet) {
            findViewById<MaterialButton>(R.id.btnSubmit).text = getString(R.string.save_password)
            findViewById<LinearLayout>(R.id.llOldPass).setGone()
        }
        val activity = this
        findViewById<MaterialButton>(R.id.btnSubmit).setOnClickListener {
            // Checks run in order and stop at the first failure: current password (only when one
            // is set), new, repeat, then match. Each error lands on the field at fault, and a
            // mismatch is shown on the repeat field.
            if (activity.passwordIsSet && activity.findViewById<CustomEditText>(R.id.etCurrentPass).text.toString() == "") {
                activity.findViewById<CustomEditText>(R.id.etCurrentPass).setError(activity.getString(R.string.this_feild_required))
                return@setOnClickListener
            }
            if (activity.findViewById<CustomEditText>(R.id.etNewPass).text.toString() == "") {
                activity.findViewById<CustomEditText>(R.id.etNewPass).setError(activity.getString(R.string.this_feild_required))
                return@setOnClickListener
            }
            if (activity.findViewById<CustomEditText>(R.id.etNewPassRepeat).text.toString() == "") {
                activity.findViewById<CustomEditText>(R.id.etNewPassRepeat).setError(activity.getString(R.string.this_feild_required))
                return@setOnClickListener
            }
            if (activity.findViewById<CustomEditText>(R.id.etNewPass).text.toString() != activity.findViewById<CustomEditText>(R.id.etNewPassRepeat).text.toString()) {
                activity.findViewById<CustomEditText>(R.id.etNewPassRepeat).setError(activity.getString(R.string.passwords_not_match))
                return@setOnClickListener
            }
            activity.hideLoadingDialog()
            // Three paths: with a password, changePassword(current, new); without one, the first
            // press requests a code, and once codeSent is true only a 5-character code sends
            // SetPasswordRequest(phone, code, new). A 4-character code such as "1234" shows
            // error_code_length instead.
            if (activity.passwordIsSet) {
                activity.mPresenter.changePassword(activity.findViewById<CustomEditText>(R.id.etCurrentPass).text.toString(), activity.findViewById<CustomEditText>(R.id.etNewPass).text.toString())
            } else if (!activity.codeSent) {
                activity.mPresenter.requestOtp(activity.phoneNumber)
            } else if (activity.findViewById<VerifyCodeEditText>(R.id.etCode).text.length != 5) {
                activity.showErrorCode(R.string.error_code_length)
            } else {
                activity.mPresenter.setPassword(SetPasswordRequest(activity.phoneNumber, activity.findViewById<VerifyCodeEditText>(R.id.etCode).text, activity.findViewById<CustomEditText>(R.id.etNewPass).text.toString()))
            }
        }
    }

    override fun showCodeVerification() {
        // Flipping codeSent makes the next submit take the code path.
        this.codeSent = true
        // Animates the verify block appearing inside root.
        TransitionManager.beginDelayedTransition(findViewById<LinearLayout>(R.id.root))
        findViewById<LinearLayout>(R.id.llVerify).setVisible()
        findViewById<VerifyCodeEditText>(R.id.etCode).requestFocus()
        val activity = this
        // Completing exactly 5 characters submits through the button, so the same checks run as
        // for a manual press.
        findViewById<VerifyCodeEditText>(R.id.etCode).setOnCompleteListener {
            if (activity.findViewById<VerifyCodeEditText>(R.id.etCode).text.length == 5) {
                activity.findViewById<MaterialButton>(R.id.btnSubmit).performClick()
            }
        }
        findViewById<MaterialButton>(R.id.btnSubmit).text = getString(R.string.set_password_button)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        mPresenter.onViewAttached(this)
        mPresenter.loadUserInfo()
        // The extra is read only when present; getBooleanExtra's default of true matches
        // passwordIsSet's own default.
        if (this.intent != null && this.intent.hasExtra("HAS_PASS")) {
            val intent = intent
            val z = if (intent != null) intent.getBooleanExtra("HAS_PASS", true) else true
            this.passwordIsSet = z
        }

        setupToolbar()
    }

    public override fun onDestroy() {
        // Detaches with onDetach before super.onDestroy, matching the attach made in onCreate.
        mPresenter.onDetach()
        super.onDestroy()
    }

    override fun setPhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    // ProgressView's progress and messages, through BaseActivity's loading dialog (getWalletInfo
    // shows it, showLoading hides it) and its message (showNotFound).
    override fun showProgress() = getWalletInfo()

    override fun hideProgress() = showLoading()

    override fun showErrorMessage(message: String) = showNotFound(message)

    companion object
}
