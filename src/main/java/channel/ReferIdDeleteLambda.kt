/*
 * Deletes the refer id given at construction through the API service and returns the resulting
 * info response.
 */
package channel

import app.network.InfoResponse

class ReferIdDeleteLambda(
    private val viewModel: MainViewModel,
    private val referId: String
) : suspend () -> InfoResponse {
    override suspend fun invoke(): InfoResponse {
        return viewModel.getApiService().deleteReferId(referId)
    }
}
