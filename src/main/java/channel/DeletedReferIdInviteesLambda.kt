/*
 * Suspend function object that fetches the invitees list from the view model's API service each
 * time it is invoked.
 */
package channel

import user.InviteesListResponse

class DeletedReferIdInviteesLambda(
    private val viewModel: MainViewModel
) : suspend () -> InviteesListResponse {

    override suspend fun invoke(): InviteesListResponse {
        return viewModel.getApiService().getInvitees()
    }
}
