package offers

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/** The offer list's directions, written by hand in place of the generated class. */
object ThirdPartyOfferListFragmentDirections {
    fun actionInsuranceOfferListFragmentToFragmentOfferReview(): NavDirections = ActionOnlyNavDirections(R.id.offerReviewFragment)
    fun actionInsuranceOfferListFragmentToThirdPartyOfferFilterBottomSheet(): NavDirections = ActionOnlyNavDirections(R.id.thirdPartyOfferFilterBottomSheet)
}
