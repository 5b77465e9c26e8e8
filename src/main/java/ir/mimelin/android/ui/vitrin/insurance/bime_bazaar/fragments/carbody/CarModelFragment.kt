/*
 * Model step of the car body flow. It lists the models for the brand stored in the view model,
 * stores the picked model and navigates through the generic next-step action.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import ui.bime.fragments.BasePickerFragment
import ir.mimelin.android.R
import common.InsuranceOption
import view.CarModelFragmentDirections

class CarModelFragment : BasePickerFragment<InsuranceOption>() {

    override val iconRes: Int?
        get() = R.drawable.ic_model

    override val titleRes get() = R.string.pick_car_model_title

    override val dateHintRes get() = R.string.pick_car_model_hint

    override val hintRes get() = R.string.pick_car_model_hint

    override val dialogTitleRes get() = R.string.empty_car_model

    /**
     * Uses the brand stored by the brand step. With no brand set, the null id is passed to
     * getModels as is.
     */
    override val items get() = bimeActivity.getModels(bimeActivity.viewModel.getBrand()?.id)

    override val item get() = bimeActivity.viewModel.getModel()

    override var isDatePicker = false

    /**
     * Stores the option, then moves on. The next step depends on the navigation action toNextStep.
     */
    private val itemListener = { it: InsuranceOption ->
        bimeActivity.viewModel.selectModel(it)
        navigateToNextStep()
    }

    override val selectionListener: (InsuranceOption) -> Unit
        get() = itemListener

    override var dateListener: ((year: Int, month: Int, day: Int) -> Unit)? = null

    /**
     * Skips ahead without touching the stored model.
     */
    private val onAddClicked = {
        navigateToNextStep()
    }
    override val clearAction: () -> Unit
        get() = onAddClicked

    fun navigateToNextStep() {
        findNavController().navigate(CarModelFragmentDirections.toNextStep())
    }
}
