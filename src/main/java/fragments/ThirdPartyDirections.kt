package fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

// Directions of the marketplace's graph, written by hand in place of the generated classes.

object PreviousInsuranceFragmentDirections {
    fun actionPreviousInsuranceCompanyToLastPolicyStartDate(): NavDirections = ActionOnlyNavDirections(R.id.lastPolicyStartDateFragment)
}

object OfferReviewFragmentDirections {
    fun actionFragmentOfferReviewToInsuranceUserInfo(): NavDirections = ActionOnlyNavDirections(R.id.insuranceUserInfo)
}
