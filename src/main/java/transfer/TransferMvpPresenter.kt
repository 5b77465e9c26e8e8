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

    fun onAttach(view: V) = onViewAttached(view)

    fun onViewInitialized() {}

    /**
     * A transfer through the source bank's own screen: the backend's blind card-to-card transaction
     * and its in-app gateway session, then the bank's screen with the destination card and [amount].
     */
    fun startMoneyTransfer(sourceCard: DebitCard, destinationCard: DebitCard, amount: String)
}
