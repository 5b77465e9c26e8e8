/*
 * Phone-entry screen for pre-registration, where the server's answer about the number decides
 * which screen comes next. Each edit of the number is saved into the AuthActivity's pendingAction,
 * and both buttons are enabled only at exactly 11 characters. Confirm disables the field and
 * passes the digit-converted text to the presenter's preRegister. The PhoneAuthView callbacks then
 * re-enable the field and navigate to password entry or set-password, send an OTP, or show a
 * message. initViews attaches the presenter and registers a keyboard listener that hides the logo
 * while the keyboard is open; onDestroyView removes that listener and onDestroy detaches the
 * presenter.
 */
package ir.mimelin.android.ui.auth.pre_register.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import app.base.view.BaseFragment
import app.databinding.SpannableFormBinding
import app.phoneauth.PhoneAuthPresenter
import app.ui.ext.ContextUtils
import app.ui.ext.setVisibleIf
import app.ui.ext.setVisible as show
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import org.jetbrains.anko.textColor
import preregisterview.PreRegisterFragmentDirections
import auth.PhoneAuthView
import javax.inject.Inject

/**
 * A fragment that displays the pre-registration screen.
 * This class is responsible for rendering the UI and handling user interactions
 * for the pre-registration process.
 */
class PreRegisterFragment : BaseFragment(), PhoneAuthView {

    /**
     * The presenter for this fragment, which handles the business logic.
     */
    @Inject
    lateinit var mPresenter: PhoneAuthPresenter<PhoneAuthView>


    /**
     * View binding for the fragment's layout.
     */
    private lateinit var binding: SpannableFormBinding

    /**
     * Set in initViews and cleared in onDestroyView, so the keyboard listener never outlives the
     * binding it touches.
     */
    private var keyboardUnregistrar: Unregistrar? = null

    override fun navigateToVerify(phone: String) {
        findNavController()
            .navigate(
                PreRegisterFragmentDirections.actionPreRegisterFragmentToVerifyFragment(phone)
            )
    }

    /**
     * A null response or null data returns without doing anything. A new user goes to set-password
     * with the phone and the whole response; any other user gets the already-submitted message.
     */
    override fun onPreRegisterSuccess(it: PreRegisterResponse?, phone: String) {
        val data = it?.data ?: return
        if (data.isNewUser()) {
            findNavController()
                .navigate(
                    PreRegisterFragmentDirections
                        .actionPreRegisterFragmentToSetPasswordFragment(phone, it)
                )
        } else {
            showNotFound(getString(R.string.you_are_submited))
        }
    }

    /**
     * The field is re-enabled before the null check, so it becomes editable again even when the
     * response carries no data.
     */
    override fun onPreRegisterResponse(it: PreRegisterResponse?, phone: String) {
        binding.edtPhone.isEnabled = true
        val data = it?.data ?: return
        // The blocked check runs first, so an existing user who is blocked and also has a password
        // sees the blocked message and is not sent to password entry.
        if (data.isExistingUser() && data.isBlocked()) {
            showNotFound(getString(R.string.user_blocked_info))
        } else if (data.isExistingUser() && data.hasPassword()) {
            // Any exception thrown by this navigation is caught and ignored, which leaves the user
            // on this screen.
            try {
                findNavController()
                    .navigate(
                        PreRegisterFragmentDirections
                            .actionPreRegisterFragmentToEnterPassword(phone)
                    )
            } catch (ex: Exception) {
            }
        } else if (data.isVerificationRequired()) {
            // Passes the digit-converted phone parameter, not the field's raw text.
            findNavController()
                .navigate(
                    PreRegisterFragmentDirections
                        .actionPreRegisterFragmentToSetPasswordFragment(phone, it)
                )
        } else {
            // Reached for users who are neither blocked, nor existing with a password, nor marked
            // as needing verification.
            mPresenter.sendOtp(phone)
        }
    }

    override fun onDestroyView() {
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = null
        super.onDestroyView()
    }

    /**
     * Detaching happens here and not in onDestroyView, while initViews attaches again each time a
     * view is created, so the presenter stays attached across view recreation.
     */
    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is where view binding is initialized.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): LinearLayout {
        // The root handed back to the fragment is the binding's footerRow, which is why this
        // override returns LinearLayout.
        binding = SpannableFormBinding.inflate(inflater, container, false)
        return binding.footerRow
    }

    /**
     * Initializes views and UI components.
     * This is called after the view is created.
     */
    override fun initViews(view: View) {
        mPresenter.onViewAttached(this)
        // Listeners are installed before setText below, so restoring an 11-character number
        // re-runs the watcher and enables both buttons straight away.
        setupListeners()
        // Restores the number the watcher saved in the activity, so the typed text survives this
        // view being recreated.
        binding.edtPhone.setText((requireActivity() as AuthActivity).pendingAction)
        binding.edtPhone.setHint(getString(R.string.txt_enter_phone_number))
        binding.edtPhone.setEditorActionListener {
            binding.layoutLogo.show()
            binding.tvTerms.textColor =
                ContextCompat.getColor(requireContext(), R.color.secondary)
        }
        // Fires on both gaining and losing focus, and each time greys the terms text.
        binding.edtPhone.input.setOnFocusChangeListener { _, _ ->
            binding.tvTerms.textColor =
                ContextCompat.getColor(requireContext(), R.color.browser_actions_bg_grey)
        }
        keyboardUnregistrar =
            KeyboardVisibilityEvent.registerEventListener(requireActivity()) { visible ->
                setLogoVisibility(binding, visible)
            }
    }

    /**
     * Sets up listeners for the views.
     */
    private fun setupListeners() {
        // Unlike confirm, this resend keeps the field enabled and calls resendPreRegister with the
        // same converted text.
        binding.cancelButton.setOnClickListener {
            mPresenter.resendPreRegister(
                ContextUtils.toEnglishDigits(
                    binding.edtPhone.text
                )
            )
        }
        binding.confirmButton.setOnClickListener {
            // The field stays disabled until onPreRegisterResponse re-enables it.
            binding.edtPhone.isEnabled = false
            mPresenter.preRegister(ContextUtils.toEnglishDigits(binding.edtPhone.text))
        }
        binding.tvTerms.setOnSpanClickListener {
            // A click on the terms span opens the terms page through showAlert.
            showAlert("https://company.example/terms", true)
        }
        binding.edtPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Example: at 10 or 12 characters both buttons are disabled; at exactly 11 they are
            // enabled, the loading dialog is hidden, the logo row is shown and the terms turn to
            // the secondary colour.
            override fun afterTextChanged(s: Editable?) {
                (requireActivity() as AuthActivity).pendingAction = s.toString()

                binding.confirmButton.isEnabled = binding.edtPhone.text.length == 11
                binding.cancelButton.isEnabled = binding.edtPhone.text.length == 11

                if (binding.edtPhone.text.length == 11) {
                    hideLoadingDialog()
                    binding.layoutLogo.show()
                    binding.tvTerms.textColor =
                        ContextCompat.getColor(requireContext(), R.color.secondary)
                }
            }
        })
    }

    companion object {
        /**
         * While the keyboard is visible the logo row is hidden, and it shows again once the
         * keyboard closes; any exception is caught and ignored.
         */
        private fun setLogoVisibility(binding: SpannableFormBinding, visible: Boolean) {
            try {
                binding.layoutLogo.setVisibleIf(!visible)
            } catch (ex: Exception) {
            }
        }
    }


}

/** The phone entry's views under the names this screen gives them (SpannableFormBinding's fields). */
private val SpannableFormBinding.edtPhone get() = codeInput
private val SpannableFormBinding.layoutLogo get() = headerRow
private val SpannableFormBinding.tvTerms get() = descriptionText
