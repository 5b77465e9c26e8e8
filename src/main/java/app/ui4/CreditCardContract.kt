package app.ui4

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.model.CreditData

/**
 * The purse's screen (CreditCardView): the wallet card (its number, owner and balance), the
 * increase and transfer buttons, the filter chips and the history list. The members after the
 * first group are the names PurseActivity calls them by.
 */
interface CreditCardContract {
    fun updateCreditData(creditData: ArrayList<CreditData>, append: Boolean)
    fun setChipListener(listener: (Int) -> Unit)
    fun showCardInfo(cardNumber: String, name: String, creditAmount: String)
    fun getContext(): Context
    fun setClickListeners(listenerTransfer: () -> Unit, listenerIncreaseCredit: () -> Unit)
    fun setAdapter(adapter: CreditListAdapter)
    fun getRootLayout(): LinearLayout

    val root: View get() = getRootLayout()
    fun setCreditAdapter(adapter: CreditListAdapter) = setAdapter(adapter)
    fun setFilterTabListener(listener: (Int) -> Unit) = setChipListener(listener)
    fun setWalletListeners(listenerTransfer: () -> Unit, listenerIncreaseCredit: () -> Unit) =
        setClickListeners(listenerTransfer, listenerIncreaseCredit)
    fun showCredits(creditData: ArrayList<CreditData>, append: Boolean) = updateCreditData(creditData, append)

    /** The card shows the owner's name and balance; the purse hands it no card number. */
    fun setUserInfo(firstName: String, lastName: String, creditAmount: String) =
        showCardInfo("", "$firstName $lastName".trim(), creditAmount)
}
