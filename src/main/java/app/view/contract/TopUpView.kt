package app.view.contract

import app.base.view.BaseView
import app.network.ApiResult
import app.topup.model.ProductList
import app.topup.model.PurchaseResult

/**
 * Callbacks a presenter uses to push top-up results and errors to the screen.
 */
interface TopUpView : BaseView {
    fun showProductList(productList: ProductList)
    fun showPriceItems(priceItems: ApiResult?)
    fun hideLoading()
    fun showPurchaseResult(result: PurchaseResult)
    fun showErrorMessage(errorMessage: String)
}
