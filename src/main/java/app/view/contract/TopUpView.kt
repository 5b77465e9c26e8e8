/*
 * Callbacks through which a top-up presenter pushes products, price items, purchase results,
 * loading state and error text to its screen.
 */
package app.view.contract

import app.base.view.BaseView
import app.network.ApiResult
import transfermodel.InitiateTransfer.InitiateResponse
import moneytransfer.MoneyTransferResponse

interface TopUpView : BaseView {
    fun showProductList(productList: InitiateResponse)
    fun showPriceItems(priceItems: ApiResult?)
    fun hideLoading()
    fun showPurchaseResult(result: MoneyTransferResponse)
    fun showErrorMessage(errorMessage: String)
}
