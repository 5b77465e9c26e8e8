package ir.mimelin.android.ui.auth.password.reset.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import kotlinx.android.synthetic.main.fragment_reset_pass.*
import org.jetbrains.anko.intentFor
import app.base.view.BaseFragment
import app.callbacks2.ActionCallback
import resetview.ResetPassArgs
import app.ui.ext.Logger
import login2.LoginPresenter
import javax.inject.Inject

/**
 * A fragment that displays the reset password screen.
 * This class is responsible for rendering the UI and handling user interactions
 * for resetting the password.
 */
class ResetPassFragment : BaseFragment(), ActionCallback {

    /**
     * Arguments passed to the fragment.
     */
    private val args: ResetPassArgs by navArgs()

    /**
     * Stays empty until onCreate copies the navigation argument; initViews and the submit click
     * read it only after that.
     */
    private var phone: String = ""

    /**
     * The presenter for this fragment, which handles the business logic.
     */
    @Inject
    lateinit var presenter: LoginPresenter<ActionCallback>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retrieve the phone number that is passed as an argument.
        phone = args.phoneNumber
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_reset_pass, container, false)
    }

    /**
     * The presenter's onSubmit runs while the view still exists, before the base class tears it
     * down.
     */
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attach the view to the presenter, linking the UI with the business logic.
        presenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupViews() {
        etCode.setOnCompleteListener {
            btnSubmit.isEnabled = etPassword.text.isNotEmpty() && etCode.text.isNotEmpty()
            etPassword.requestFocus()
        }

        etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Submit is enabled only when both code and password are non-empty. This runs on
                // password edits; completing the code recomputes the button state as well.
                btnSubmit.isEnabled = s.toString().isNotEmpty() && etCode.text.isNotEmpty()
            }
        })

        // Set a click listener for the submit button.
        // When clicked, it calls the presenter to initiate the password reset process.
        btnSubmit.setOnClickListener {
            // The code goes in as the field's text object, while the password is converted with
            // toString; the mobile is the navigation argument.
            presenter.login(
                code = etCode.text,
                password = etPassword.text.toString(),
                phone = phone
            )
        }
    }

    /**
     * Initializes views and UI components.
     * @param view The root view of the fragment.
     */
    override fun initViews(view: View) {
        // Set the explanatory text with the phone number
        tvExplains.setMainText(getString(R.string.reset_pass_explain, phone))

        setupViews()
        presenter.detachView()
    }


    /**
     * Handles the action when the user should be navigated away from the reset password screen.
     */
    override fun onAction() {
        // Throws ClassCastException if the host is not AuthActivity. When isCanGoBack is true,
        // MainActivity opens in a fresh task; otherwise only AuthActivity finishes and returns to
        // whatever started it.
        if ((baseActivity as AuthActivity).isEnabled) {
            Logger.log("LoginFragment , opening main activity")
            val intent = requireActivity().intentFor<MainActivity>()
            // CLEAR_TASK only takes effect together with NEW_TASK; with both, the existing task is
            // wiped, so Back cannot return to the auth screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            startActivity(intent)
        } else {
            Logger.log("LoginFragment , finishing current AuthActivity")
            (baseActivity as AuthActivity).finish()
        }
    }
}
