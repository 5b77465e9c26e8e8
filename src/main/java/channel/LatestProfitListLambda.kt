/*
 * Fetches the latest wallet transactions page, passing the map given at construction unchanged to
 * getLatestWallet on every invocation.
 */
package channel

import user.TransactionsPageResponse

class LatestProfitListLambda(
    private val viewModel: MainViewModel,
    private val map: Map<String, String>
) : suspend () -> TransactionsPageResponse {

    override suspend fun invoke(): TransactionsPageResponse {
        return viewModel.getApiService().getLatestWallet(map)
    }
}
