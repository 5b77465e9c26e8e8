/*
 * Shows a summary of the chosen car body offer beside the shared view model data, and moves to the
 * user-info step when the button is tapped. The binding is set in onCreateView and used by
 * bindViewModel from onViewCreated, so bindViewModel must not run earlier.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.InsuranceDetailBinding
import ui.bime.fragments.BaseBimeFragment
import view.CarBodyOfferReviewDirections

class CarBodyOfferReviewFragment : BaseBimeFragment() {
    private lateinit var binding: InsuranceDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = InsuranceDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
    }

    fun bindViewModel() {
        binding.apply {
            setItem(bimeActivity.viewModel)
            setSummary(bimeActivity.selectedCarBodyOffer)
            button.setOnClickListener { goToInsuranceUserInfo() }
        }
    }

    open fun goToInsuranceUserInfo() {
        // Navigates through bimeActivity rather than this fragment's own nav controller.
        bimeActivity.navigateTo(CarBodyOfferReviewDirections.toInsuranceUserInfo())
    }
}
