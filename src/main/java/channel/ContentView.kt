package channel

import kotlinx.coroutines.flow.StateFlow
import elements.ElementsResponse
import account.Account
import account.CreditData

/**
 * Content screen state: items and categories may be null, but details always hold a value.
 */
interface ContentView : BaseMainView {
    fun getItems(): StateFlow<ArrayList<CreditData>?>
    fun getCategories(): StateFlow<ElementsResponse.Data?>
    fun getDetails(): StateFlow<Account>
}
