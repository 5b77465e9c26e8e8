/*
 * A presenter contract with one operation, which sends a referral for a phone number and a refer
 * id.
 */
package referral

import app.ui.message.MessageView
import app.presenter.base3.MvpPresenter

interface ReferralView<V : MessageView> : MvpPresenter<V> {
    fun sendReferral(phone: String, referId: String)
}
