/*
 * Suspend function object that asks the view model's API service for banner-type elements of the
 * invite-friends earn-income section.
 */
package channel

import elements.ElementsRequest
import elements.ElementsResponse
import ir.mimelin.android.utils.EarnIncomeSection
import ir.mimelin.android.utils.ElementType

class InviteesBannerLambda(
    private val viewModel: MainViewModel
) : suspend () -> ElementsResponse {

    override suspend fun invoke(): ElementsResponse {
        // The ElementsRequest holds only the banner type and is turned into a map before being
        // sent with the section key.
        return viewModel.getApiService().getServiceElements(
            EarnIncomeSection.EARNINCOMEINVITEFRIENDS.section,
            ElementsRequest(type = ElementType.BANNER)
                .toMap()
        )
    }
}
