/*
 * Collects an optional referral code during sign-up and hands it to the injected presenter with
 * the phone number taken from the navigation arguments. initViews attaches the presenter,
 * pre-fills the field from the arguments' response and wires the buttons. When the presenter
 * reports back through showMessage, the fragment moves on to the verify screen. The presenter is
 * detached in onDestroy.
 */
package ir.mimelin.android.ui.auth.refer_id.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.view.BaseFragment
import app.ui.message.AuthReferIdFragmentDirections
import app.ui.message.MessageView
import app.ui.message.TransactionsViewModel
import ir.mimelin.android.R
import kotlinx.android.synthetic.main.fragment_auth_refer_id.*
import referral.ReferralView
import javax.inject.Inject

class AuthReferIdFragment : BaseFragment(), MessageView {

    @Inject
    lateinit var mPresenter: ReferralView<MessageView>
    val args: TransactionsViewModel by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_auth_refer_id, container, false)
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    /**
     * The phone parameter is not used; the verify screen receives the phone held in the navigation
     * arguments instead.
     */
    override fun showMessage(phone: String) {
        findNavController().navigate(
            AuthReferIdFragmentDirections.actionAuthReferIdFragmentToVerifyFragment(args.phone)
        )
    }

    /**
     * The code is required only when the response's data says referral is enabled; in that case an
     * empty field shows the required message and nothing is sent.
     */
    private fun onContinueClick(view: View) {
        if (args.response?.data?.isReferEnabled() == true) {
            if (edtReferId.text.isEmpty()) {
                setPosition(R.string.required_refer_id)
                return
            }
        }
        mPresenter.sendReferral(args.phone, edtReferId.text)
    }

    /**
     * Sends whatever is in the field, which may be empty, without checking whether referral is
     * enabled.
     */
    private fun onLaterClick(view: View) {
        mPresenter.sendReferral(args.phone, edtReferId.text)
    }

    override fun initViews(view: View) {
        mPresenter.onViewAttached(this)
        args.response?.data?.apply {
            isReferEnabled()
            // A referral code supplied by the response is shown and locked, so the user cannot
            // change it.
            if (referId.isNotEmpty()) {
                edtReferId.setText(referId)
                edtReferId.isEnabled = false
            }
        }
        edtReferId.hint = getString(R.string.refer_id_hint)
        edtReferId.setImeOption(EditorInfo.IME_ACTION_DONE)
        edtReferId.setEditorActionListener { hideLoadingDialog() }
        // The text watcher is attached after the pre-fill above, so the pre-filled value does not
        // go through the length check.
        initListeners()
    }

    fun initListeners() {
        btnContinue.setOnClickListener { onContinueClick(it) }
        btnlater.setOnClickListener { onLaterClick(it) }
        edtReferId.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Continue turns on only at five or more characters: "abcd" leaves it disabled,
                // "abcde" enables it.
                btnContinue.isEnabled = s.toString().length > 4
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    companion object
}
