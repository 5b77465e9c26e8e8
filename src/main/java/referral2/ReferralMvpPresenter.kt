/*
 * Declares the referral presenter's load and submit operations, whose results are delivered to a
 * PaymentView.
 */
package referral2

import app.presenter.base3.MvpPresenter
import app.view.payment.PaymentView
import ir.mimelin.android.utils.AccountType

interface ReferralMvpPresenter<V : PaymentView> : MvpPresenter<V> {
    fun loadRewards()
    fun loadChildReferrals(id: Int)
    fun loadReferralHistory(id: Int)
    fun submitReferral(page: Int, type: AccountType)
}
