/*
 * Presenter contract for product screens bound to a ProductListView; ProductPresenter implements
 * it, and each method reports back through the matching ProductListView callback instead of
 * returning a value.
 */
package app.shop.product

import app.presenter.base3.MvpPresenter
import ir.mimelin.android.data.model.api.shop.ProductsRequest.IdType
import ir.mimelin.android.ui.shop.adapter.FieldType
import ir.mimelin.android.ui.shop.fragments.reserve.ProductReserveFragment
import app.shop.api.ProductReserveRequest

interface ProductView<V : ProductListView> : MvpPresenter<V> {

    fun loadTransactions()

    fun loadReserveProducts(productReserveFragment: ProductReserveFragment, viewType: FieldType)

    fun showProductDetails(type: String, id: String)

    fun showReserveRequest(mProductReserveRequest: ProductReserveRequest)

    fun loadProducts(idType: IdType, id: String)

    fun loadSubCategoryProducts(id: String?)

    fun loadCategory(categoryId: String)
}
