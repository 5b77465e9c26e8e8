/*
 * Collects the car's value as a comma-grouped number and saves it to the view model before going
 * to the accessories value step. The continue button is enabled only at 50,000,000 or more, and
 * the keyboard Done action leads to the same navigation. A nested text watcher reformats the text
 * after every edit and reads the parsed number back through the fragment's price property.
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
import ui.bime.fragments.BaseBimeFragment
import app.databinding.FieldInputBinding
import extensions.formatNumber
import navigation.AccessoriesValueDirections

class CarValueFragment : BaseBimeFragment() {

    // region Properties
    private lateinit var binding: FieldInputBinding

    /**
     * Strips commas and parses the rest, so "75,000,000" gives 75000000 and empty or null text
     * gives 0. Text that is not a number makes toLong throw, and the watcher catches that.
     */
    private val price: Long
        get() = binding.inputField.text?.replace("[,]".toRegex(), "")
            .let { if (it.isNullOrEmpty()) 0L else it.toLong() }
    // endregion

    // region Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FieldInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() = binding.run {
        actionButton.setOnClickListener {
            navigateToAccessories()
        }
        // Done navigates only while the button is enabled, so the minimum can't be skipped from
        // the keyboard. Returning true consumes every editor action.
        inputField.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE && actionButton.isEnabled)
                navigateToAccessories()
            true
        }
        inputField.addTextChangedListener(PriceTextWatcher(this, this@CarValueFragment))
        // The prefill runs after the watcher is attached, so its setText also goes through the
        // watcher and sets the button state.
        bimeActivity.viewModel.getCarValue()?.let {
            actionButton.isEnabled = true
            inputField.setText(it.toLong().formatNumber())
        }
    }
    // endregion

    // region Navigation
    fun navigateToAccessories() {
        bimeActivity.viewModel.setCarValue(price.toString())
        findNavController().navigate(AccessoriesValueDirections.action())
    }
    // endregion

    class PriceTextWatcher(private val binding: FieldInputBinding, private val fragment: CarValueFragment) : TextWatcher {
        override fun afterTextChanged(text: Editable?) {
            binding.run {
                try {
                    // The watcher is detached while it rewrites the text; otherwise its own
                    // setText would call afterTextChanged again and recurse.
                    inputField.removeTextChangedListener(this@PriceTextWatcher)
                    inputField.setText(fragment.price.formatNumber())
                    inputField.setSelection(inputField.text?.length ?: 0)
                    actionButton.isEnabled = fragment.price >= 50_000_000L
                    inputField.addTextChangedListener(this@PriceTextWatcher)
                } catch (e: Exception) {
                    // If parsing fails, the button is disabled and an error toast is shown, and
                    // the typed text is left as it is.
                    actionButton.isEnabled = false
                    inputField.removeTextChangedListener(this@PriceTextWatcher)
                    inputField.setSelection(inputField.text?.length ?: 0)
                    fragment.bimeActivity.makeToast("فرمت مقدار وارد شده صحیح نمی\u200cباشد")
                    inputField.addTextChangedListener(this@PriceTextWatcher)
                }
            }
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}
