/*
 * Presenter contract for withdrawal screens that can display the account's cards.
 */
package app.withdrawal.terms

import app.presenter.base3.MvpPresenter
import app.withdraw.WithdrawView

interface WithdrawalTermsPresenter<V : WithdrawView> : MvpPresenter<V> {
    fun showTerms()
}
