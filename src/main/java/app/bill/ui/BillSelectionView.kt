package app.bill.ui

import app.base.view.BaseView
import app.model.CreditData
import userdata.Account
import wallet.CreditTransferWalletResponse

/**
 * The purse (PurseActivity): the owner and balance, the wallet's history a page at a time, and a
 * transfer's result. showWalletInfo and showTransferResult are the presenter's names for two of them.
 */
interface BillSelectionView : BaseView {
    /** The first page of the history. */
    fun showRecentBills(data: ArrayList<CreditData>)

    /** A later page, added below the ones shown. */
    fun showSavedBills(data: ArrayList<CreditData>)

    /** True once a page came back empty. */
    fun setLoading(isLoading: Boolean)

    fun showUserInfo(user: Account)
    fun showCreditTransferData(data: CreditTransferWalletResponse.CreditTransferData)

    fun showWalletInfo(user: Account) = showUserInfo(user)
    fun showTransferResult(data: CreditTransferWalletResponse.CreditTransferData) = showCreditTransferData(data)
}
