package channel

import user.LatestInviteesCountResponse as InviteesCountResponse

/**
 * Takes no parameters; every invoke requests the latest invitees count anew.
 */
class LatestInviteesLambda(
    private val viewModel: MainViewModel
) : suspend () -> InviteesCountResponse {

    override suspend fun invoke(): InviteesCountResponse {
        return viewModel.getApiService().getLatestInviteesCount(emptyMap())
    }
}
