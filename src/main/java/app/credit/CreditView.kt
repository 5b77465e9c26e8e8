/*
 * Callbacks through which the credit screen receives the authentication status and the balance,
 * either of which may be null.
 */
package app.credit

import app.base.view.BaseView
import userdata.Account
import ir.mimelin.android.helper.AuthenticationStatus

interface CreditView : BaseView {
    fun showUserAuthenticationStatus(status: AuthenticationStatus?)
    fun showCurrentCredit(balance: Account.Credit?)
}
