/*
 * Suspend function object that asks the view model's API service for banner-type elements of the
 * my-income earn-income section.
 */
package channel

import elements.ElementsRequest
import elements.ElementsResponse
import ir.mimelin.android.utils.EarnIncomeSection
import ir.mimelin.android.utils.ElementType

class IncomeBannerLambda(
    private val viewModel: MainViewModel
) : suspend () -> ElementsResponse {

    override suspend fun invoke(): ElementsResponse {
        // Only the section key differs from the other banner lambdas; the request is built fresh
        // and converted with toMap on each call.
        return viewModel.getApiService().getServiceElements(
            EarnIncomeSection.EARNINCOMEMYINCOME.section,
            ElementsRequest(
                type = ElementType.BANNER
            ).toMap()
        )
    }
}
