/*
 * Shows a review screen for the chosen offer and then moves on to the user info step. The layout
 * is inflated in onCreateView and filled in onViewCreated from the activity's offerRequest and
 * selectedOffer. The next button then passes that offer to navigateWithOffer.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.OfferReviewBinding
import ui.bime.fragments.BaseBimeFragment
import fragments.OfferReviewFragmentDirections

class OfferReviewFragment : BaseBimeFragment() {

    /**
     * Set in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: OfferReviewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OfferReviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setSelection(bimeActivity.offerRequest)
        binding.setOfferData(bimeActivity.selectedOffer)
        // Applies the two binding values at once, so the screen is filled before the click
        // listener is added.
        binding.executePendingBindings()
        setupClickListeners()
    }

    fun setupClickListeners() {
        binding.nextButton.setOnClickListener {
            navigateToUserInfo()
        }
    }

    fun navigateToUserInfo() {
        // With no selected offer the tap does nothing, and the user stays on this screen.
        bimeActivity.selectedOffer?.let { offerData ->
            bimeActivity.navigateWithOffer(
                OfferReviewFragmentDirections.actionFragmentOfferReviewToInsuranceUserInfo(),
                offerData
            )
        }
    }
}
