/*
 * Asks whether the car had insurance before, using a three-option radio group, and on a choice
 * writes the derived flags into the shared view model and moves to the next step. setupView
 * pre-checks the option matching the stored insurance status, then wires the listeners. The
 * `ready` flag stays false until a posted call runs, so checks applied before then only update the
 * confirm button and do not navigate. The second option leads to car-body no-damage years, and
 * every other choice leads to third-party no-damage years.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.navigation.fragment.findNavController
import app.databinding.RadioOptionsBinding
import ui.bime.fragments.BaseBimeFragment
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import view.HadInsuranceFragmentDirections

class HadInsuranceFragment : BaseBimeFragment() {

    private var ready = false
    private lateinit var binding: RadioOptionsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RadioOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    fun setupView() {
        // Reset on every setup so that a repeated setupView cannot navigate until its own posted
        // markReady has run.
        ready = false

        // Mapping: "new" checks first, "invalid" checks second, "without" checks third; any other
        // non-null value checks nothing but still enables confirm.
        bimeActivity.viewModel.insuranceStatus?.value?.also { selectedValue ->
            binding.confirmButton.isEnabled = true

            if (selectedValue == "new")
                binding.optionGroup.check(R.id.first)

            if (selectedValue == "invalid")
                binding.optionGroup.check(R.id.second)

            if (selectedValue == "without")
                binding.optionGroup.check(R.id.third)
        }

        binding.optionGroup.setOnCheckedChangeListener { group, checkedId ->
            onInsuranceOptionChanged(group, checkedId)
        }
        binding.confirmButton.setOnClickListener { view ->
            onNextClicked(view)
        }

        // Only react to selection changes after the restored selection is applied
        binding.root.post() { markReady() }
    }

    private fun onInsuranceOptionChanged(group: RadioGroup, id: Int) {
        // Confirm is enabled for any checked button and disabled only when the group is cleared
        // (NO_ID).
        binding.confirmButton.isEnabled = id != View.NO_ID
        // Before markReady a change only updates the button; after it, a user tap navigates at
        // once without pressing confirm.
        if (ready)
            navigateNext()
    }

    private fun onNextClicked(view: View) = navigateNext()

    private fun navigateNext() {
        // The second option sets previousInsuranceInvalid to true and isNewCar to false; any other
        // id, including nothing checked, takes the else branch.
        when (binding.optionGroup.checkedRadioButtonId) {
            R.id.second -> {
                bimeActivity.viewModel.previousInsuranceInvalid = true
                bimeActivity.viewModel.isNewCar = false
                findNavController().navigate(
                    HadInsuranceFragmentDirections.actionCarBodyHadInsuranceFragmentToCarBodyNoDamageYearsFragment()
                )
            }
            else -> {
                // Car body no-damage years default to the first option
                bimeActivity.viewModel.carBodyNoDamageYears =
                    ValueName(bimeActivity.carBodyConfig.noDamageYears.first().toString())

                // The else branch requires noDamageYears to be non-empty, because first() throws
                // on an empty list.
                bimeActivity.viewModel.previousInsuranceInvalid = false
                when (binding.optionGroup.checkedRadioButtonId) {
                    // Only the first option marks the car as new; the third option and no
                    // selection both give false.
                    R.id.first -> bimeActivity.viewModel.isNewCar = true
                    else -> bimeActivity.viewModel.isNewCar = false
                }

                findNavController().navigate(
                    HadInsuranceFragmentDirections.actionCarBodyHadInsuranceFragmentToThirdPartyNoDamageYearsFragment()
                )
            }
        }
    }

    /**
     * Runs from the message queue after setupView returns, which opens the gate for later
     * selection changes.
     */
    private fun markReady() {
        ready = true
    }
}
