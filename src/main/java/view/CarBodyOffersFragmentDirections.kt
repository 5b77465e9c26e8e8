package view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/** The car-body offers' directions, written by hand in place of the generated class. */
object CarBodyOffersFragmentDirections {
    fun actionCarBodyOffersFragmentToCarBodyOfferReviewFragment(): NavDirections = ActionOnlyNavDirections(R.id.carBodyOfferReviewFragment)
}
