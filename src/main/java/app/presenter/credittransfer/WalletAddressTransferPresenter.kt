/*
 * Extends the base presenter contract for a bill selection screen: sending credit to a wallet
 * address, loading category items and showing the wallet balance.
 */
package app.presenter.credittransfer

import app.bill.ui.BillSelectionView
import app.presenter.base3.MvpPresenter
import ir.mimelin.android.widget.CreditTransferWithWalletAddressBottomSheet

interface WalletAddressTransferPresenter<V : BillSelectionView> : MvpPresenter<V> {

    fun transferCredit(price: Number, walletAddress: String, bottomSheet: CreditTransferWithWalletAddressBottomSheet)
    fun loadCategoryItems(categoryId: Int, type: String)
    fun showWalletBalance()
}
