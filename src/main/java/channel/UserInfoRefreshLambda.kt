/*
 * Suspend function object that fetches user info from the view model's API service each time it is
 * invoked.
 */
package channel

import app.network.UserInfoResponse

class UserInfoRefreshLambda(
    private val viewModel: MainViewModel
) : suspend () -> UserInfoResponse {
    override suspend fun invoke(): UserInfoResponse {
        return viewModel.getApiService().getUserInfo()
    }
}
