package transferview

import app.base.view.BaseView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import transfermodel.AvailableBanks
import transfermodel.InitiateTransfer

/** The card-to-card form: the banks offered, the saved cards, and the transfer begun. */
interface TransferView : BaseView {
    fun showAvailableBanks(availableBanks: List<AvailableBanks.Bank>) {}
    fun showSavedCards(saved: ArrayList<DebitCard>) {}
    fun showTransferPreview(moneyTransferInitiateResponseData: InitiateTransfer.InitiateResponse) {}
}
