/*
 * Runs the password step of authentication against a presenter typed LoginView<ChannelContract>,
 * and receives its results through the ChannelContract callbacks. The presenter is attached in
 * onViewCreated and detached in onDestroyView. Its view setup happens in initViews. The phone
 * number comes from the navigation arguments and goes through toEnglishDigits, as does the
 * password, before login or checkPhone. The submit button is enabled only while the password field
 * has text. A keyboard-visibility listener hides ivPassWord while the keyboard is shown, and its
 * Unregistrar is released when the view is destroyed.
 */
package ir.mimelin.android.ui.auth.enter_password.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import app.base.view.BaseFragment
import app.ui.ext.setVisible as resetPasswordVisibility
import app.ui.ext.setVisibleIf
import app.ui.ext.toEnglishDigits
import channel2.ChannelContract
import channel2.EnterPasswordFragmentArgs
import channel2.EnterPasswordFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.widget.CustomEditText
import javax.inject.Inject
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import login.LoginView
import androidx.navigation.NavArgsLazy
import android.text.TextUtils

class EnterPasswordFragment : BaseFragment(), ChannelContract {

    /**
     * Navigates to the next fragment with the phone number taken from this fragment's arguments.
     */
    override fun showMessage(phone: String) {
        findNavController().navigate(
            EnterPasswordFragmentDirections.actionEnterPasswordFragmentToNextFragment(
                args.phoneNumber
            )
        )
    }

    /**
     * The cast requires the fragment to be hosted by AuthActivity; any other host throws
     * ClassCastException.
     */
    override fun onRetry() {
        (requireActivity() as AuthActivity).onRefresh()
    }

    override fun hideLoading() {
        requireView().findViewById<CustomEditText>(R.id.edtPassword).setText("")
    }

    private fun onKeyboardVisibilityChanged(isShow: Boolean) {
        // requireView throws when no view exists, and any exception is swallowed here, so the icon
        // is simply left as it is.
        try {
            requireView().findViewById<View>(R.id.ivPassWord).setVisibleIf(!isShow)
        } catch (e: Exception) {
        }
    }

    /**
     * Arguments are parsed into EnterPasswordFragmentArgs on the first read of args; a fragment
     * without arguments throws at that point.
     */
    private val argsDelegate = NavArgsLazy(EnterPasswordFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    val args: EnterPasswordFragmentArgs get() = argsDelegate.value

    @Inject
    lateinit var presenter: LoginView<ChannelContract>

    private var keyboardUnregistrar: Unregistrar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_enter_password, container, false)
    }

    override fun onDestroyView() {
        // Detaching and unregistering happen before super, so neither the presenter nor the
        // keyboard listener calls back into a destroyed view.
        presenter.detachView()
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaching before super.onViewCreated means the presenter is ready for anything that
        // super call triggers.
        presenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViews(view: View) {
        // Listeners are wired before loadData, so early presenter callbacks find the button and
        // field already set up.
        initListeners()
        presenter.loadData()
        requireView().findViewById<CustomEditText>(R.id.edtPassword)
            .setHint(getString(R.string.password))

        keyboardUnregistrar =
            KeyboardVisibilityEvent.registerEventListener(requireActivity()) { onKeyboardVisibilityChanged(it) }
        // focus changes need no handling here
        requireView().findViewById<CustomEditText>(R.id.edtPassword).setOnFocusChangeListener { _, _ -> }

        // The Done action calls resetPasswordVisibility on ivPassWord.
        requireView().findViewById<CustomEditText>(R.id.edtPassword).setImeOption(EditorInfo.IME_ACTION_DONE)
        requireView().findViewById<CustomEditText>(R.id.edtPassword)
            .setEditorActionListener {
                requireView().findViewById<View>(R.id.ivPassWord).resetPasswordVisibility()
                return@setEditorActionListener
            }
    }

    private fun onSubmitClicked(view: View) {
        // An empty field shows a required-field error and sends no request.
        if (requireView().findViewById<CustomEditText>(R.id.edtPassword).text.length == 0)
            requireView().findViewById<CustomEditText>(R.id.edtPassword)
                .setError(getString(R.string.this_feild_required))
        else presenter.login(
            args.phoneNumber.toEnglishDigits(),
            requireView().findViewById<CustomEditText>(R.id.edtPassword).text.toString()
                .toEnglishDigits()
        )
    }

    private fun onForgotPasswordClicked(v: View?) {
        // Sends the argument phone number to checkPhone.
        presenter.checkPhone(args.phoneNumber.toEnglishDigits())
    }

    fun initListeners() {
        requireView().findViewById<MaterialButton>(R.id.btnSubmit).setOnClickListener { onSubmitClicked(it) }
        requireView().findViewById<CustomEditText>(R.id.edtPassword).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // afterTextChanged can run when the fragment has no view, where requireView would
                // throw. The button is then enabled only for non-empty text, so deleting the last
                // character disables it.
                if (view?.findViewById<MaterialButton>(R.id.btnSubmit) != null)
                    requireView().findViewById<MaterialButton>(R.id.btnSubmit).isEnabled =
                        !TextUtils.isEmpty(requireView().findViewById<CustomEditText>(R.id.edtPassword).text)
            }
        })

        requireView().findViewById<MaterialButton>(R.id.btnForgotPassword)
            .setOnClickListener { onForgotPasswordClicked(it) }
    }

    companion object {
    }
}
