package app.view.payment

import app.base.view.BaseView
import app.referral.BillItems
import app.referral.CardItems
import app.referral.PaymentItems
import app.referral.ReferralData

interface PaymentView : BaseView {
    fun showPaymentList(result: ArrayList<PaymentItems.Entry>)
    fun showBillList(bills: ArrayList<BillItems.Bill>)
    /**
     * Unlike the other lists here, the history may be null.
     */
    fun showHistory(list: List<ReferralData.ReferredPerson>?)
    fun showCards(cards: ArrayList<CardItems.Card>)
}
