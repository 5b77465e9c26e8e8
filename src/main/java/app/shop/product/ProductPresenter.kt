/*
 * Presenter that loads shop data through DataManager and hands each result to the attached view.
 * Every request is added to the shared CompositeDisposable, observed on the UI scheduler and
 * handled by a ResponseObserver bound to the view; null responses and null payloads are ignored.
 * Three pieces of state persist between calls: the category loaded last, its store filters, and a
 * cache of purchase transactions. loadCategory must run before loadSubCategoryProducts(null) can
 * reload category products, because that path reads the stored categoryId.
 */
package app.shop.product

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import delivery.DeliveryOptionsResponse
import ir.mimelin.android.data.model.api.shop.ProductsRequest
import ir.mimelin.android.data.model.api.shop.ProductsRequest.IdType
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.shop.adapter.FieldType
import ir.mimelin.android.ui.shop.fragments.reserve.ProductReserveFragment
import javax.inject.Inject
import app.shop.api.ShopCategoryResponse
import app.shop.api.MyPurchaseResponse
import app.shop.api.ProductReserveRequest
import app.shop.api.ProductsResponse
import app.shop.api.ShopMoreInfoResponse
import app.shop.api.Store
import app.withdrawal.PaymentUrlResponse

class ProductPresenter<V : ProductListView>
@Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ProductView<V> {
    /**
     * Set by loadCategory before its request goes out, so it is kept even if that request fails;
     * null until the first loadCategory call.
     */
    private var categoryId: String? = null
    /**
     * Page number sent to getMyPurchase; loadTransactions resets it to 0 before it fetches.
     */
    private var page = 0
    /**
     * Store filters from the last successful category response, restored by
     * loadSubCategoryProducts(null) and cleared when a category request fails.
     */
    private var filters = emptyList<Store>()

    override fun showReserveRequest(mProductReserveRequest: ProductReserveRequest) {
        // Wallet info is refreshed first, then the reserve request is sent as a field map and the
        // resulting payment URL goes to showPurchaseResult.
        view?.getWalletInfo()
        compositeDisposable.add(
            dataManager.createShopProductTransaction(mProductReserveRequest.toFieldMap())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<PaymentUrlResponse>(view) {
                    override fun onResponse(t: PaymentUrlResponse?) {
                        t?.let {
                            view?.showPurchaseResult(it)
                        }
                    }
                })
        )
    }

    /**
     * Purchase cache that grows with each successful fetchTransactions; once it is non-empty,
     * loadTransactions serves it without a network call.
     */
    private val transactions = arrayListOf<Transaction>()
    fun fetchTransactions() {
        view?.getWalletInfo()
        compositeDisposable.add(
            dataManager.getMyPurchase(page)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<MyPurchaseResponse>(view) {

                    override fun onError(t: Throwable) {
                        // super.onError keeps the observer's default error handling, and the view
                        // then still receives an empty list to show.
                        super.onError(t)
                        view?.showTransactions(emptyList())
                    }

                    override fun onResponse(t: MyPurchaseResponse?) {
                        t?.let {
                            it.transactions?.let { items ->
                                transactions.addAll(items)
                                view?.showTransactions(items)
                            }
                        }

                    }
                })
        )
    }

    override fun loadTransactions() {
        // Example: after a first fetch returned 5 items, a second call shows those 5 from the
        // cache and sends no request; only an empty cache triggers a fetch from page 0.
        if (transactions.isNotEmpty()) {
            view?.showTransactions(transactions)
        } else {
            page = 0
            fetchTransactions()
        }
    }

    override fun loadReserveProducts(
        productReserveFragment: ProductReserveFragment,
        viewType: FieldType
    ) {
        compositeDisposable.add(
            dataManager.getShopCities()
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<DeliveryOptionsResponse>(view) {
                    override fun onResponse(t: DeliveryOptionsResponse?) {
                        t?.let {
                            it.data?.let { products ->
                                view?.showReserveProducts(products, productReserveFragment, viewType)
                            }
                        }
                    }
                })
        )
    }

    override fun showProductDetails(type: String, id: String) {
        compositeDisposable.add(
            dataManager.getShopMoreInfo(type, id)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<ShopMoreInfoResponse>(view) {
                    override fun onResponse(t: ShopMoreInfoResponse?) {
                        t?.let {
                            it.data?.let { response ->
                                view?.showStoreInfo(response)
                            }
                        }
                    }
                })
        )
    }

    override fun loadProducts(idType: IdType, id: String) {
        // A single request with page 0 and perPage 1000 fetches the whole list, so at most 1000
        // products are shown and no later page is requested.
        compositeDisposable.add(
            dataManager.fetchShopProducts(
                ProductsRequest(
                    type = idType,
                    id = id,
                    page = 0,
                    perPage = 1000
                ).getMapData()
            )
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<ProductsResponse>(view) {
                    override fun onError(t: Throwable) {
                        // Unlike fetchTransactions, this override does not call super.onError, so
                        // only the empty product list reaches the view.
                        view?.showProducts(emptyList())
                    }

                    override fun onResponse(t: ProductsResponse?) {
                        t?.let {
                            it.products?.let { products ->
                                view?.showProducts(products)
                            }
                        }
                    }
                })
        )
    }

    override fun loadSubCategoryProducts(id: String?) {
        // Example: loadSubCategoryProducts("42") hides the store filters and loads subcategory
        // 42's products; loadSubCategoryProducts(null) restores the cached filters and reloads the
        // current category, or loads nothing if no category was set.
        if (id != null) {
            view?.showFilters(emptyList())
            loadProducts(IdType.SubCategoryId, id)
        } else {
            view?.showFilters(filters)
            categoryId?.let { categoryId -> loadProducts(IdType.CategoryId, categoryId) }
        }
    }

    override fun loadCategory(categoryId: String) {
        this.categoryId = categoryId
        compositeDisposable.add(
            dataManager.getShopCategory(categoryId)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<ShopCategoryResponse>(view) {
                    // On failure both categories and store filters are cleared, along with the
                    // cached stores.
                    override fun onError(t: Throwable) {
                        filters = emptyList()
                        view?.showCategories(emptyList())
                        view?.showFilters(emptyList())
                    }

                    override fun onResponse(t: ShopCategoryResponse?) {
                        // Stores are cached before showFilters so a later
                        // loadSubCategoryProducts(null) can restore them; a null response or null
                        // data leaves the earlier filters in place.
                        t?.data?.also {
                            view?.showCategories(it.subCategories)
                            filters = it.stores
                            view?.showFilters(it.stores)
                        }
                    }
                })
        )
    }

}
