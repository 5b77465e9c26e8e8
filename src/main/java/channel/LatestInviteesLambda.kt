/*
 * Fetches the latest invitees count with an empty parameter map, unlike LastWeekInviteesLambda,
 * which sends a weekly request.
 */
package channel

import user.LatestInviteesCountResponse

class LatestInviteesLambda(
    private val viewModel: MainViewModel
) : suspend () -> LatestInviteesCountResponse {

    override suspend fun invoke(): LatestInviteesCountResponse {
        return viewModel.getApiService().getLatestInviteesCount(emptyMap())
    }
}
