/*
 * Suspend function object that asks the view model's API service for banner-type elements of the
 * invite-ids earn-income section.
 */
package channel

import elements.ElementsRequest
import elements.ElementsResponse
import ir.mimelin.android.utils.EarnIncomeSection
import ir.mimelin.android.utils.ElementType

class IdsBannerLambda(
    private val viewModel: MainViewModel
) : suspend () -> ElementsResponse {

    override suspend fun invoke(): ElementsResponse {
        // The section key goes as its own argument, while the ElementsRequest is flattened with
        // toMap into the second argument.
        return viewModel.getApiService().getServiceElements(
            EarnIncomeSection.EARNINCOMEINVITEIDS.section,
            ElementsRequest(type = ElementType.BANNER)
                .toMap()
        )
    }
}
