/*
 * Brand step of the car body flow. A picker over the activity's brand list stores the chosen brand
 * in the view model and moves to the model picker, while its clear action moves on without storing
 * a brand.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import androidx.navigation.fragment.findNavController
import ui.bime.fragments.BasePickerFragment
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import options.ChoiceOption
import view.CarBrandFragmentDirections

class CarBrandFragment : BasePickerFragment<ChoiceOption>() {
    
    override val iconRes: Int?
        get() = R.drawable.ic_car_brand

    override val titleRes get() = R.string.car_brand_title

    override val dateHintRes get() = R.string.car_brand_hint

    override val hintRes get() = R.string.car_brand_del_hint

    override val dialogTitleRes get() = R.string.empty_car_brand

    /**
     * Read from the activity each time the property is accessed.
     */
    override val items get() = bimeActivity.getBrands()

    override val item get() = bimeActivity.viewModel.getBrand()

    /**
     * Not a date picker, so dateListener stays null.
     */
    override var isDatePicker = false

    /**
     * Records the brand in two ways: selectBrand with the option itself, and setBrand with a
     * ValueName whose two arguments are both the option's name.
     */
    private val itemListener = { it: ChoiceOption ->
        bimeActivity.viewModel.selectBrand(it)
        bimeActivity.viewModel.setBrand(ValueName(it.name, it.name))
        navigateToCarModel()
    }

    override val selectionListener: (ChoiceOption) -> Unit
        get() = itemListener

    override var dateListener: ((year: Int, month: Int, day: Int) -> Unit)? = null

    /**
     * Moves to the model step and leaves the stored brand as it was.
     */
    private val onAddClicked = {
        navigateToCarModel()
    }
    override val clearAction: () -> Unit
        get() = onAddClicked

    fun navigateToCarModel() {
        findNavController().navigate(CarBrandFragmentDirections.actionCarBodyCarBrandFragmentToCarBodyCarModelFragment())
    }
}
