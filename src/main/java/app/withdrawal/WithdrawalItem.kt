/*
 * Withdrawal action with a chosen card and an amount held as text.
 */
package app.withdrawal

import ir.mimelin.android.Base
import ir.mimelin.android.R
import wallet.CardInfo

class WithdrawalItem : ActionData() {
    var wallet: CardInfo? = null
    var amount = ""
    override val title: String get() = Base.get().getString(R.string.withdrawal_from_7030)

    /**
     * Returns amount without its last character and leaves amount unchanged, so "250" gives "25".
     * An empty amount is first set to "0" and the call returns "".
     */
    fun deleteLastDigit(): String {
        if (amount == "")
            amount = "0"
        return amount.substring(0, amount.length - 1)
    }

}
