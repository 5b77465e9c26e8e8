/*
 * Fetches service sections for the section key and ElementsRequest fixed at construction,
 * converting the request with toMap on every invocation.
 */
package channel

import elements.ElementsRequest
import elements.ElementsResponse

class SliderFetchLambda(
    private val viewModel: MainViewModel,
    private val section: String,
    private val request: ElementsRequest
) : suspend () -> ElementsResponse {

    override suspend fun invoke(): ElementsResponse {
        return viewModel.getApiService().getServiceSections(
            section,
            request.toMap()
        );
    }
}
