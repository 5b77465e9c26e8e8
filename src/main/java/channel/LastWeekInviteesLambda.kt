/*
 * Suspend function object that fetches the latest invitees count from the API service, filtered by
 * a weekly, account-type request.
 */
package channel

import income.InviteesRequest
import user.LatestInviteesCountResponse
import ir.mimelin.android.utils.AccountType
import ir.mimelin.android.utils.Period

class LastWeekInviteesLambda(
    private val viewModel: MainViewModel
) : suspend () -> LatestInviteesCountResponse {

    override suspend fun invoke(): LatestInviteesCountResponse {
        // The request is built with 0, a weekly period and the account type, then sent in its map
        // form.
        val inviteesRequest = InviteesRequest(0, Period.WEEKLY, AccountType.ACCOUNT)
        return viewModel.getApiService().getLatestInviteesCount(inviteesRequest.toMap())
    }
}
