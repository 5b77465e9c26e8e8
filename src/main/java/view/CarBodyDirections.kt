/*
 * Gives each car-body screen an argument-free NavDirections for its next step. The steps chain as
 * brand, model, domestic-or-foreign; production month, value; and accessories value,
 * had-insurance, no-damage years, third-party company, offers, offer review, user info. Each
 * ActionOnlyNavDirections wraps a destination id, not an action id. NavController.navigate accepts
 * either and goes straight to that destination with an empty argument bundle.
 */
package view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

// The car-body steps' directions in the marketplace's graph, written by hand in place of the
// navigation plugin's generated classes: each leads to its step.

object CarBrandFragmentDirections {
    fun actionCarBodyCarBrandFragmentToCarBodyCarModelFragment(): NavDirections = ActionOnlyNavDirections(R.id.carBodyCarModelFragment)
}

object CarModelFragmentDirections {
    fun toNextStep(): NavDirections = ActionOnlyNavDirections(R.id.domesticOrForeignFragment)
}

object CarProductionMonthFragmentDirections {
    fun actionCarProductionMonthFragmentToCarValueFragment(): NavDirections = ActionOnlyNavDirections(R.id.carValueFragment)
}

object CarAccessoriesValueDirections {
    fun actionToCarBodyHadInsurance(): NavDirections = ActionOnlyNavDirections(R.id.carBodyHadInsuranceFragment)
}

object HadInsuranceFragmentDirections {
    /**
     * Had-insurance is the one branching step: the first function goes through the car-body
     * no-damage years, and the second skips straight to the third-party one.
     */
    fun actionCarBodyHadInsuranceFragmentToCarBodyNoDamageYearsFragment(): NavDirections = ActionOnlyNavDirections(R.id.carBodyNoDamageYearsFragment)
    fun actionCarBodyHadInsuranceFragmentToThirdPartyNoDamageYearsFragment(): NavDirections = ActionOnlyNavDirections(R.id.thirdPartyNoDamageYearsFragment)
}

object CarBodyNoDamageYearsDirections {
    /**
     * Both branches meet here, so the third-party no-damage years screen is reached with or
     * without the car-body step.
     */
    fun actionToNextNoDamageYears(): NavDirections = ActionOnlyNavDirections(R.id.thirdPartyNoDamageYearsFragment)
}

object ThirdPartyNoDamageYearsFragmentDirections {
    fun actionThirdPartyNoDamageYearsFragmentToPreviousThirdPartyCompany(): NavDirections = ActionOnlyNavDirections(R.id.thirdPartyCompanyFragment)
}

object ThirdPartyCompanyDirections {
    fun actionThirdPartyCompanyToNextStep(): NavDirections = ActionOnlyNavDirections(R.id.carBodyOffersFragment)
}

object CarBodyOfferReviewDirections {
    fun toInsuranceUserInfo(): NavDirections = ActionOnlyNavDirections(R.id.insuranceUserInfo)
}

object CarBodyOffersFragmentDirections {
    fun actionCarBodyOffersFragmentToCarBodyOfferReviewFragment(): NavDirections = ActionOnlyNavDirections(R.id.carBodyOfferReviewFragment)
}
