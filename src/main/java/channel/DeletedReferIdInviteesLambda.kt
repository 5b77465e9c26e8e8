package channel

import user.InviteesListResponse as InviteesResponse

/**
 * Only calls getInvitees; this class itself sends no delete request.
 */
class DeletedReferIdInviteesLambda(
    private val viewModel: MainViewModel
) : suspend () -> InviteesResponse {

    override suspend fun invoke(): InviteesResponse {
        return viewModel.getApiService().getInvitees()
    }
}
