package directions

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/** The showcase's directions in the marketplace's graph, written by hand in place of the generated class. */
object InsuranceShowcaseFragmentDirections {
    fun actionInsuranceShowcaseFragmentToBimeBazaarStart(): NavDirections = ActionOnlyNavDirections(R.id.bimeBazaarStart)
    fun actionInsuranceShowcaseFragmentToMyInsuranceFragment(identifier: String): NavDirections = object : NavDirections {
        override val actionId = R.id.myInsuranceFragment
        override val arguments = bundleOf("identifier" to identifier)
    }
}
