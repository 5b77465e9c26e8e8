package product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.data.DataManager
import app.navigation.Navigator
import app.shop.adapter.ShopPagingData
import app.shop.api.Store
import app.shop.paging.StorePagePaging
import app.shop.product.ProductAction
import app.shop.product.ProductContract
import ir.mimelin.android.data.model.api.shop.Product
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The shop screens' shared state (ShopActivity and its fragments take it from the activity's
 * ViewModelProvider): the product and the store on show, and the actions the screens emit. A
 * picked product becomes the product on show; a store action pages that store's rows (its info,
 * then its products) into [pagedBills], and its info into [filters].
 */
class ShopViewModel(private val dataManager: DataManager) : ViewModel(), ProductContract {

    override val products = MutableStateFlow(Product())

    override val stores = MutableSharedFlow<ProductAction>()

    override val filters = MutableStateFlow(Store())

    override val pagedBills = MutableStateFlow<PagingData<ShopPagingData>>(PagingData.empty())

    private var navigator: Navigator? = null
    private var storeJob: Job? = null

    init {
        viewModelScope.launch {
            stores.collect { action ->
                when (action) {
                    is ProductAction.ProductSelectAction -> action.product?.let { products.value = it }
                    is ProductAction.StoreAction -> loadStore(action)
                }
            }
        }
    }

    private fun loadStore(action: ProductAction.StoreAction) {
        storeJob?.cancel()
        // On Dispatchers.Main (not .immediate): the paging source changes the adapter's rows, which
        // must not happen inside a layout pass that asked for an item.
        val pagingScope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.Main)
        storeJob = pagingScope.launch {
            Pager(PagingConfig(STORE_PAGE_SIZE)) {
                StorePagePaging(dataManager, navigator, action.storeId, action.mAdapter, filters)
            }.flow.cachedIn(this).collectLatest { pagedBills.value = it }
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

    private companion object {
        /** Products asked for per page of a store (the code gives no size). */
        const val STORE_PAGE_SIZE = 10
    }
}
