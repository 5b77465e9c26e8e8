/*
 * Display contract for the shop product screens; it extends BaseView with list and result
 * callbacks that ProductPresenter calls on the UI scheduler.
 */
package app.shop.product

import app.base.view.BaseView
import delivery.DeliveryOption
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.shop.adapter.FieldType
import ir.mimelin.android.ui.shop.fragments.reserve.ProductReserveFragment
import app.shop.api.ShopMoreInfoResponse.ShopMoreInfo
import app.shop.api.Store
import app.shop.api.SubCategory
import app.withdrawal.PaymentUrlResponse

interface ProductListView : BaseView {

    /**
     * ProductPresenter passes either one freshly fetched page or its whole cache here, and an
     * empty list after a failed fetch.
     */
    fun showTransactions(purchases: List<Transaction>)

    fun showReserveProducts(products: List<DeliveryOption>, fragment: ProductReserveFragment, viewType: FieldType)

    fun showStoreInfo(info: ShopMoreInfo)

    fun showFilters(filters: List<Store>)

    fun showProducts(products: List<Product>)

    fun showCategories(categories: List<SubCategory>)

    /**
     * Receives the payment URL response produced by ProductPresenter.showReserveRequest.
     */
    fun showPurchaseResult(paymentUrl: PaymentUrlResponse)

}
