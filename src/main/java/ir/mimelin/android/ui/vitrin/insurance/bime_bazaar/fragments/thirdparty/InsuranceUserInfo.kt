/*
 * Collects a second driver's last name, first name, birth year, month and day, national code and
 * mobile number. It then saves them into the activity's finalizeRequest and moves to the car
 * document upload screen. The binding is inflated in onCreateView and used by every listener set
 * up in onViewCreated. Each text watcher first recomputes the submit button state, then checks its
 * own field once it is full, tints the field's box and moves focus along the chain.
 * updateFieldState can only disable the button; only updateSubmitButton enables it.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController

import com.google.android.material.textfield.TextInputLayout

import ui.bime.fragments.BaseBimeFragment
import bimebazaar.InsuranceUserInfoDirections

import app.databinding.FormBinding

import ir.mimelin.android.R

import app.ui.ext.AppUtils

/**
 * Insurance User Info fragment - handles user information input
 */
class InsuranceUserInfo : BaseBimeFragment() {

    /**
     * Assigned in onCreateView. Every listener and helper reads it, so it must not be touched
     * before the view is created.
     */
    private lateinit var binding: FormBinding

    // Inflates the fragment's view and returns the NestedScrollView as the root view
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FormBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Configures the form input fields and continue action listeners once the view is ready
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs binding, which onCreateView has already set by the time this callback runs.
        setupFieldListeners()
    }

    // Sets up input validation and moves focus automatically to the next field
    private fun setupFieldListeners() {
        with(binding) {
            // The button starts disabled. Only updateSubmitButton re-enables it, once every field
            // has its required length and the date and phone values are valid.
            submitButton.isEnabled = false
            
            // Focus order for the names is last name (fourthEdit), then first name (fifthEdit),
            // then the year field. The listener returns true for every action, so non-NEXT actions
            // are consumed with no effect.
            fourthEdit.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    fourthEdit.clearFocus()
                    fifthEdit.requestFocus()
                }
                true
            }

            // After the first name, focus jumps back to the year field that starts the date row.
            fifthEdit.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    fifthEdit.clearFocus()
                    firstEdit.requestFocus()
                }
                true
            }

            firstEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // This runs before the range check, so an out-of-range year that just enabled
                    // the button is disabled again by updateFieldState(true). Swapping the order
                    // would also leave the button disabled.
                    updateSubmitButton()
                    // Checked only at full length, so a partial year such as "13" gets neither an
                    // error tint nor a focus move.
                    if (s?.length == 4) {
                        // toInt throws on text that is not a plain integer. That case only shows a
                        // toast and leaves the tint unchanged.
                        try {
                            // 1410 downTo 1299 covers the same inclusive years as 1299..1410 in
                            // updateSubmitButton. For example, 1300 passes and moves focus to the
                            // month, while 1298 or 1411 gets the error tint and keeps focus.
                            if (s.toString().toInt() !in 1410 downTo 1299)
                                updateFieldState(binding.firstInputLayout, true)
                            else {
                                firstEdit.clearFocus()
                                secondEdit.requestFocus()
                                updateFieldState(binding.firstInputLayout, false)
                            }
                        } catch (e: Exception) {
                            bimeActivity.makeToast("فرمت سال وارد شده اشتباه است!")
                        }
                    }
                }
            })

            secondEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    updateSubmitButton()
                    // The month must be exactly two characters. "07" passes and moves to the day
                    // field, while "13" gets the error tint.
                    if (s?.length == 2) {
                        try {
                            if (secondEdit.text.toString().toInt() > 12)
                                updateFieldState(binding.secondInputLayout, true)
                            else {
                                updateFieldState(binding.secondInputLayout, false)
                                secondEdit.clearFocus()
                                thirdEdit.requestFocus()
                            }
                        } catch (e: Exception) {
                            bimeActivity.makeToast("فرمت ماه وارد شده اشتباه است!")
                        }
                    }
                }
            })

            thirdEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    updateSubmitButton()
                    if (s?.length == 2) {
                        try {
                            // The day limit is 31 for every month, so "31" passes and "32" gets
                            // the error tint. On success, focus goes to the national code's
                            // layout, not to its edit text.
                            if (thirdEdit.text.toString().toInt() > 31)
                                updateFieldState(thirdInputLayout, true)
                            else {
                                updateFieldState(thirdInputLayout, false)
                                thirdInputLayout.clearFocus()
                                sixthInputLayout.requestFocus()
                            }
                        } catch (e: Exception) {
                            bimeActivity.makeToast("فرمت روز وارد شده اشتباه است!")
                        }
                    }
                }
            })

            sixthEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    updateSubmitButton()
                    // The national code is checked only for its length of 10 characters. Reaching
                    // that length just moves focus to the phone field.
                    if (s?.length == 10) {
                        sixthInputLayout.clearFocus()
                        seventhInputLayout.requestFocus()
                    }
                }
            })

            seventhEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    updateSubmitButton()
                    // The number is checked only at exactly 11 characters. A valid number clears
                    // the tint, moves focus to the submit button and hides the keyboard; an
                    // invalid one gets the error tint.
                    if (binding.seventhEdit.text?.length == 11)
                        if (AppUtils.isMobilePhone(binding.seventhEdit.text.toString())) {

                            updateFieldState(binding.seventhInputLayout, false)
                            submitButton.requestFocus()

                            bimeActivity.hideKeyboard()
                        } else updateFieldState(binding.seventhInputLayout, true)
                }
            })

            // A click can only happen while the button is enabled, that is, after
            // updateSubmitButton last passed for the current field values.
            submitButton.setOnClickListener { submitUserInfo() }
        }
    }

    // Updates submit state and border color for an individual form field
    private fun updateFieldState(
        textInputLayout: TextInputLayout,
        isError: Boolean
    ) {
        // A false isError never enables the button. Only updateSubmitButton does that, on the next
        // text change.
        if (isError) {
            binding.submitButton.isEnabled = false
        }
        
        // Animates the stroke colour change on this layout only.
        TransitionManager.beginDelayedTransition(textInputLayout)
        textInputLayout.boxStrokeColor = ContextCompat.getColor(
            requireContext(),
            if (isError) R.color.colorOrderRejected else R.color.colorPrimary
        )
    }

    // Enables the continue button only when every required field has valid length
    private fun updateSubmitButton() = with(binding) {
        // Checks lengths, the date ranges and the phone format. A month typed as "5" keeps the
        // button disabled until it is entered as "05".
        submitButton.isEnabled = 
            !fourthEdit.text.isNullOrEmpty() &&
            !fifthEdit.text.isNullOrEmpty() &&
            firstEdit.text?.length == 4 &&       // Year
            secondEdit.text?.length == 2 &&      // Month
            thirdEdit.text?.length == 2 &&        // Day
            sixthEdit.text?.length == 10 && // NationalID
            seventhEdit.text?.length == 11 &&        // Phone
            firstEdit.text.toString().toIntOrNull()?.let { it in 1299..1410 } == true &&
            secondEdit.text.toString().toIntOrNull()?.let { it <= 12 } == true &&
            thirdEdit.text.toString().toIntOrNull()?.let { it <= 31 } == true &&
            AppUtils.isMobilePhone(seventhEdit.text.toString())
    }

    // Stores the validated user details in the shared insurance request before continuing
    private fun submitUserInfo() = with(binding) {
        // Writes through the second-driver setters into finalizeRequest, not into offerRequest,
        // which the other screens in this flow use.
        bimeActivity.finalizeRequest.apply {
            setSecondDriverLastName(fourthEdit.text.toString())
            setSecondDriverFirstName(fifthEdit.text.toString())
            setSecondDriverPhoneNumber(seventhEdit.text.toString())
            setSecondDriverNationalCode(sixthEdit.text.toString())
            // The parts are joined as typed, so year 1370, month "03" and day "15" give
            // "1370-03-15". The length checks mean month and day always have two characters here.
            setSecondDriverBirthDate("${firstEdit.text}-${secondEdit.text}-${thirdEdit.text}")
        }
        findNavController().navigate(InsuranceUserInfoDirections.actionInsuranceUserInfoToCarDocumentUploadFragment())
    }

}
