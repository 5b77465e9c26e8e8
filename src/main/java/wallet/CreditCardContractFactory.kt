/*
 * Returns a fresh CreditCardView, typed as a CreditCardContract, for the given context.
 */
package wallet

import android.content.Context
import app.ui4.CreditCardContract
import app.ui4.CreditCardView

/** Builds the purse's screen. */
object CreditCardContractFactory {
    fun create(context: Context): CreditCardContract = CreditCardView(context)
}
