package app.wallet.transactions

import app.base.view.BaseView
import app.model.CreditData
import user.ProfitModels

interface TransactionsMvpView : BaseView {
    fun showTransactions(transactions: ArrayList<CreditData>)

    fun showRequests(requests: List<ProfitModels.DailyProfit>)

    fun hideProgress()

    fun showProgress()

    /**
     * Presenters skip a new request while this returns true.
     */
    fun isLoading(): Boolean

    /** The list has rows to show. */
    fun onContentLoaded()

    /** The list came back empty. */
    fun onEmpty()
}
