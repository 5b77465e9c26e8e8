package transfer

import app.presenter.base3.MvpPresenter
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import transfermodel.MoneyTransferInitiateRequest
import transferview.TransferView

interface TransferMvpPresenter<V : TransferView> : MvpPresenter<V> {

    /**
     * Stores the card through DataManager; no request is made.
     */
    fun saveDebitCard(debitCard: DebitCard)

    fun loadHistory()

    fun initiateTransfer(moneyTransferInitiateRequest: MoneyTransferInitiateRequest)
}
