package product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Navigator
import app.shop.api.Store
import app.shop.product.ProductAction
import app.shop.product.ProductContract
import ir.mimelin.android.data.model.api.shop.Product
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The shop screens' shared state (ShopActivity and its fragments take it from the activity's
 * ViewModelProvider): the product and the store on show, and the actions the screens emit. A
 * picked product becomes the product on show.
 */
class ShopViewModel : ViewModel(), ProductContract {

    override val products = MutableStateFlow(Product())

    override val stores = MutableSharedFlow<ProductAction>()

    override val filters = MutableStateFlow(Store())

    private var navigator: Navigator? = null

    init {
        viewModelScope.launch {
            stores.collect { action ->
                if (action is ProductAction.ProductSelectAction) {
                    action.product?.let { products.value = it }
                }
            }
        }
    }

    override fun attach(navigator: Navigator) {
        super.attach(navigator)
        this.navigator = navigator
    }

    override fun detach() {
        navigator = null
    }

    override fun onCleared() {
        detach()
    }
}
