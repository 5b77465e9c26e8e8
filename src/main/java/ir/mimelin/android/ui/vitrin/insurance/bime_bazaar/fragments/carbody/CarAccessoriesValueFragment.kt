/*
 * Collects the car accessories value as a comma-grouped number, saves it in the shared bime view
 * model and navigates on. Each edit passes through two text watchers that reformat the field and
 * toggle the confirm button. A check box clears and disables the field, and it submits at once
 * only after the callback posted from setupListeners has set isLaidOut. setupListeners needs the
 * binding from onCreateView and restores any saved value before that flag turns true.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import app.databinding.PasswordFormBinding
import app.ui.ext.AppUtils.formatNumber
import ui.bime.fragments.BaseBimeFragment
import view.CarAccessoriesValueDirections

class CarAccessoriesValueFragment : BaseBimeFragment() {

    private lateinit var binding: PasswordFormBinding
    private var isLaidOut: Boolean = false

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        binding = PasswordFormBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    /**
     * Strips every comma and parses the rest, so "1,250,000" gives 1250000. Empty or null text
     * gives 0, and other non-digits or an overflowing value make toLong throw.
     */
    private fun getAmount(): Long {
        val amount = binding.passwordInput.text?.let { "[,]".toRegex().replace(it, "") }
        return if (amount.isNullOrEmpty()) 0L else amount.toLong()
    }

    open fun submitAmount() {
        bimeActivity.hideKeyboard()

        // Saves the amount without separators, e.g. "12,000" is stored as "12000".
        bimeActivity.viewModel.setAccessoriesValue(getAmount().toString())
        this.findNavController().navigate(CarAccessoriesValueDirections.actionToCarBodyHadInsurance())
    }

    fun setupListeners() :Boolean {
        binding.run {

            isLaidOut = false

            confirmButton.setOnClickListener { submitAmount() }

            // Consumes every IME action, but only Done submits.
            passwordInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitAmount()
                }
                true
            }

            // TextView notifies its watchers in the order they were added, so reformatting runs
            // before ButtonEnableWatcher.
            passwordInput.addTextChangedListener(AmountFormatWatcher(this, this@CarAccessoriesValueFragment))

            passwordInput.addTextChangedListener(ButtonEnableWatcher(this))

            // Unchecking re-enables the field but leaves confirm disabled until a watcher sees new
            // text.
            termsCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    passwordInput.setText("")
                }
                passwordInput.isEnabled = !isChecked

                confirmButton.isEnabled = isChecked

                if (isChecked && isLaidOut) {
                    submitAmount()
                }
            }

            // A saved value of 0 checks the box here while isLaidOut is still false, so restoring
            // the screen does not by itself navigate away.
            bimeActivity.viewModel.getAccessoriesValue()?.let { currentVal ->

                passwordInput.setText(currentVal)

                confirmButton.isEnabled = true

                if (getAmount() == 0L) {
                    termsCheckBox.isChecked = true
                }
            }

            // Auto-submit on check only after the initial state has been restored
            return root.post {
                isLaidOut = true
            }
        }
    }

    /**
     * Reformats the field on each edit and enables confirm only for an amount above 0.
     */
    internal class AmountFormatWatcher(private val binding: PasswordFormBinding,
                                       private val fragment: CarAccessoriesValueFragment)
        : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            try {
                // Detaching first keeps the setText below from re-entering this watcher without
                // end.
                binding.passwordInput.removeTextChangedListener(this)

                binding.passwordInput.setText(formatNumber(fragment.getAmount()))

                // Moves the cursor back to the end, since setText resets it.
                binding.passwordInput.setSelection(binding.passwordInput.text?.length ?: 0)

                binding.confirmButton.isEnabled = fragment.getAmount() > 0

                binding.passwordInput.addTextChangedListener(this)

            } catch (e: Exception) {

                // Reached when getAmount cannot parse the text. The text stays unformatted,
                // confirm is disabled and a toast is shown.
                binding.passwordInput.removeTextChangedListener(this)

                binding.passwordInput.setSelection(binding.passwordInput.text?.length ?: 0)

                binding.confirmButton.isEnabled = false

                fragment.bimeActivity.makeToast("فرمت مقدار وارد شده صحیح نمی‌باشد.")

                binding.passwordInput.addTextChangedListener(this)
            }
        }
    }

    internal class ButtonEnableWatcher(private val binding: PasswordFormBinding)
        : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // Enables confirm for any non-empty text, whatever its value.
            binding.confirmButton.isEnabled = (binding.passwordInput.text?.isNotEmpty() ?: false)
        }
    }
}
