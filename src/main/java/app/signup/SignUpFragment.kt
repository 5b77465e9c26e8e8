/*
 * Runs a two-step sign-up form and passes its input to the presenter. In the phone step, Continue
 * stays disabled until the phone field reports a selected number; it validates the number and
 * calls preRegister. setReferrerEnabled moves the form to the password step. That step shows the
 * password field, the terms box, Submit, the wrong-number link and, optionally, the referrer
 * field. Submit validates everything and calls register. Editing the number or tapping the
 * wrong-number link returns the form to the phone step, and markups loaded at startup feed the
 * referrer guide sheet.
 */
package app.signup

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionManager
import app.base.view.BaseFragment
import user.InputEvent
import app.markup.MarkupResponse
import auth.AuthView
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.CustomEditText
import app.ui.ext.AppUtils
import app.ui.ext.disable
import app.ui.ext.enable
import app.ui.ext.gone
import app.ui.ext.show
import app.ui.ext.toEnglishDigits
import kotlinx.android.synthetic.main.fragment_sign_up.*

class SignUpFragment : BaseFragment(), SignUpView {
    // Must be assigned before onViewCreated runs, because that method attaches this view first; an
    // earlier read throws UninitializedPropertyAccessException.
    lateinit var presenter: AuthView<SignUpView>

    // Written only by setReferrerEnabled; it decides whether the referrer field appears in the
    // password step.
    private var referrerEnabled: Boolean = false
    // Holds this fragment's own copy of the last list given to showMarkups; while it is empty, the
    // guide click does nothing.
    private val markups = arrayListOf<MarkupResponse.MarkupItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_sign_up, container, false)

    override fun onDestroyView() {
        presenter.onDetach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    fun bindListeners() {
        tvTerms.setOnSpanClickListener { presenter.openTerms() }
        tvWrongNumber.setOnClickListener { onWrongNumberClick(it) }
        btnContinue.setOnClickListener { onContinueClick(it) }
        btnSubmit.setOnClickListener { onSubmitClick(it) }
        ivUserIdGuide.setOnClickListener { onReferrerGuideClick(it) }
    }

    // Every colour lookup here falls back to Color.GRAY when activity is null.
    override fun initViews(view: View) {
        btnContinue.disable()
        btnContinue.strokeColor = ColorStateList.valueOf(activity?.getColorCompat(R.color.button_stroke_disabled) ?: Color.GRAY)
        btnContinue.setTextColor(activity?.getColorCompat(R.color.button_stroke_disabled) ?: Color.GRAY)
        btnContinue.iconTint = ColorStateList.valueOf(activity?.getColorCompat(R.color.button_stroke_disabled) ?: Color.GRAY)
        // Only onNumberSelected acts: it enables Continue and switches it to the brand colour;
        // clicks on the start and end views are ignored.
        etPhone.setMListener(object : CustomEditText.NumberSelectionListener {
            override fun onStartViewClick(view: View) {}
            override fun onEndViewClick(view: View) {}
            override fun onNumberSelected(event: InputEvent?) {
                btnContinue.enable()
                btnContinue.strokeColor = ColorStateList.valueOf(activity?.getColorCompat(R.color.brand_color) ?: Color.GRAY)
                btnContinue.setTextColor(activity?.getColorCompat(R.color.brand_color) ?: Color.GRAY)
                btnContinue.iconTint = ColorStateList.valueOf(activity?.getColorCompat(R.color.brand_color) ?: Color.GRAY)
            }
        })
        etPhone.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String?) {}

            // Editing the number sends the form back to the phone step.
            override fun onTextModified() {
                // Starts a delayed transition so the visibility changes below animate; unlike
                // onWrongNumberClick, this path also disables Continue again.
                TransitionManager.beginDelayedTransition(root)
                btnContinue.show()
                etPassword.gone()
                tvPassword.gone()
                flReferrerId.gone()
                etReferrerId.setText("")
                btnSubmit.gone()
                tvWrongNumber.gone()
                frameTerms.gone()
                btnContinue.disable()
                btnContinue.strokeColor = ColorStateList.valueOf(activity?.getColorCompat(R.color.button_stroke_disabled) ?: Color.GRAY)
                btnContinue.setTextColor(activity?.getColorCompat(R.color.button_stroke_disabled) ?: Color.GRAY)
                btnContinue.iconTint = ColorStateList.valueOf(activity?.getColorCompat(R.color.button_stroke_disabled) ?: Color.GRAY)
            }
        })
        bindListeners()
        // The result arrives later through showMarkups.
        presenter.loadMarkups()
    }

    // Shows the same phone-step layout as onTextModified, but leaves Continue enabled and coloured
    // as it was.
    private fun onWrongNumberClick(view: View) {
        TransitionManager.beginDelayedTransition(root)
        btnContinue.show()
        etPassword.gone()
        tvPassword.gone()
        flReferrerId.gone()
        etReferrerId.setText("")
        frameTerms.gone()
        btnSubmit.gone()
        tvWrongNumber.gone()
    }

    // Checks for an empty field first, then the mobile format after toEnglishDigits; preRegister
    // receives the unconverted text.
    private fun onContinueClick(view: View) {
        if (etPhone.isEmpty()) {
            etPhone.setError(R.string.error_enter_phone_number)
            return
        }
        if (!AppUtils.isMobilePhone(etPhone.text.toEnglishDigits())) {
            etPhone.setError(R.string.error_invalid_phone_number)
            return
        }
        presenter.preRegister(etPhone.text)
    }

    // Runs four checks in order (phone empty, phone format, password empty, terms unchecked); the
    // first failure shows its message and stops.
    private fun onSubmitClick(view: View) {
        if (etPhone.isEmpty()) {
            etPhone.setError(R.string.error_enter_phone_number)
            return
        }
        if (!AppUtils.isMobilePhone(etPhone.text.toEnglishDigits())) {
            etPhone.setError(R.string.error_invalid_phone_number)
            return
        }
        if (etPassword.text.isEmpty()) {
            etPassword.setError(getString(R.string.error_enter_password))
            return
        }
        if (!cbTerms.isChecked) {
            // Submission is blocked by a fixed toast while the terms box is unchecked.
            showToast("\u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647 \u062b\u0628\u062a \u0646\u0627\u0645 \u062a\u0627\u06cc\u06cc\u062f \u0642\u0648\u0627\u0646\u06cc\u0646 \u0648 \u0645\u0642\u0631\u0631\u0627\u062a \u0633\u0627\u0645\u0627\u0646\u0647 \u0646\u0645\u0648\u0646\u0647 \u0627\u0644\u0632\u0627\u0645\u06cc \u0645\u06cc\u200c\u0628\u0627\u0634\u062f. ")
            return
        }
        val userIdText = etPhone.text.toEnglishDigits()
        val passwordText = etPassword.text.toString()
        // Unlike preRegister, this call sends the converted digits; the referrer text is empty
        // whenever the field was hidden by these paths.
        presenter.register(userIdText, passwordText, etReferrerId.text)
    }

    // The guide icon only becomes visible once a non-empty list has arrived, and this check
    // repeats that guard.
    private fun onReferrerGuideClick(view: View) {
        if (markups.isNotEmpty()) {
            MarkupBottomSheet(view.context)
                    .setTitle(getString(R.string.why_refer_id))
                    .setButtonText(getString(R.string.ok))
                    .setMarkups(markups)
                    .show()
        }
    }

    override fun setReferrerEnabled(enabled: Boolean) {
        referrerEnabled = enabled
        TransitionManager.beginDelayedTransition(root)
        btnContinue.gone()
        etPassword.show()
        tvPassword.show()
        frameTerms.show()
        if (referrerEnabled) {
            flReferrerId.show()
        } else {
            flReferrerId.gone()
            // Clearing the hidden field makes register send empty referrer text.
            etReferrerId.setText("")
        }
        btnSubmit.show()
        tvWrongNumber.show()
    }

    // The list contents are copied in, not the reference; a later empty list does not hide an icon
    // that is already showing.
    override fun showMarkups(markups: ArrayList<MarkupResponse.MarkupItem>) {
        this.markups.clear()
        this.markups.addAll(markups)
        if (this.markups.isNotEmpty()) {
            ivUserIdGuide
                    .show()
        }
    }

    companion object
}
