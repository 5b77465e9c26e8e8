/*
 * Each object builds an argument-free NavDirections that passes a destination id as its action id,
 * which NavController.navigate accepts. The chain runs usage, brand, model, production year and
 * then the had-insurance step, where the flow forks. The last-policy dates lead into the no-damage
 * steps, and three exits converge on the third-party offer list.
 */
package bimebazaar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

// The third-party steps' directions in the marketplace's graph (res/navigation/bime_bazaar_graph.xml),
// written by hand in place of the navigation plugin's generated classes: each leads to its step.

object CarUsageFragmentDirections {
    fun actionCarUsageFragmentToCarBrandFragment(): NavDirections = ActionOnlyNavDirections(R.id.carBrandFragment)
}

object CarBrandFragmentDirections {
    fun actionCarBrandFragmentToCarModelFragment(): NavDirections = ActionOnlyNavDirections(R.id.carModelFragment)
}

object CarModelFragmentDirections {
    fun actionCarModelFragmentToCarProductionYearFragment(): NavDirections = ActionOnlyNavDirections(R.id.carProductionYearFragment)
}

object CarProductionYearFragmentDirections {
    fun actionCarProductionYearFragmentToHadInsuranceFragment(): NavDirections = ActionOnlyNavDirections(R.id.hadInsuranceFragment)
}

/**
 * The only step with more than one exit; the calling fragment picks one of the three.
 */
object HadInsuranceFragmentDirections {
    fun actionHadInsuranceFragmentToCarReleaseDateFragment(): NavDirections = ActionOnlyNavDirections(R.id.carReleaseDateFragment)
    /**
     * Leads to the previous-insurance-company step, not a plain company step.
     */
    fun actionHadInsuranceFragmentToInsuranceCompanyFragment(): NavDirections = ActionOnlyNavDirections(R.id.previousInsuranceCompanyFragment)
    /**
     * Skips the release date and previous-policy steps and goes straight to the offer list.
     */
    fun actionHadInsuranceFragmentToDefaultStep(): NavDirections = ActionOnlyNavDirections(R.id.thirdPartyOfferListFragment)
}

object CarReleaseDateFragmentDirections {
    fun actionCarReleaseDateFragmentToNextStep(): NavDirections = ActionOnlyNavDirections(R.id.thirdPartyOfferListFragment)
}

object LastPolicyStartDateFragmentDirections {
    fun actionLastPolicyStartDateToLastPolicyExpireDate(): NavDirections = ActionOnlyNavDirections(R.id.lastPolicyExpireDateFragment)
}

object LastPolicyExpireDateFragmentDirections {
    fun actionLastPolicyExpireDateToNoDamageFactorFragment(): NavDirections = ActionOnlyNavDirections(R.id.noDamageFactorFragment)
}

/**
 * Goes on to the driver's own no-damage factor.
 */
object NoDamageFactorFragmentDirections {
    fun actionNoDamageFactorFragmentToDriverNoDamageFactorFragment(): NavDirections = ActionOnlyNavDirections(R.id.driverNoDamageFactorFragment)
}

/**
 * Ends the chain at the offer list, like the release date and the had-insurance default.
 */
object DamageCountFragmentDirections {
    fun actionDamageCountFragmentToOfferResult(): NavDirections = ActionOnlyNavDirections(R.id.thirdPartyOfferListFragment)
}

/**
 * Leaves the offer flow for document upload in the same graph.
 */
object InsuranceUserInfoDirections {
    fun actionInsuranceUserInfoToCarDocumentUploadFragment(): NavDirections = ActionOnlyNavDirections(R.id.bimeBazaarDocumentUploadFragment)
}
