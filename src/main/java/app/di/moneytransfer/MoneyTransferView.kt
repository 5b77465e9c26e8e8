package app.di.moneytransfer

import app.withdrawal.PaymentUrlResponse
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import mpl.MplRequest
import transferview.TransferView

/** The card-to-card screens: the form, and the host that opens the bank's transfer screen. */
interface MoneyTransferView : TransferView {
    fun openMplActivity(session: MplRequest?, paymentUrlResponse: PaymentUrlResponse, sourceCard: DebitCard? = null,
                        destinationCard: DebitCard? = null, amount: String? = null) {}
}
