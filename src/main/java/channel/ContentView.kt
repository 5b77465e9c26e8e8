/*
 * Base view contract extended with states for credit items, nullable element categories and
 * account details.
 */
package channel

import kotlinx.coroutines.flow.StateFlow
import elements.ElementsResponse
import userdata.Account
import app.model.CreditData

interface ContentView : BaseMainView {
    val items: StateFlow<ArrayList<CreditData>?>
    val categories: StateFlow<ElementsResponse.Data?>
    val details: StateFlow<Account>
}
