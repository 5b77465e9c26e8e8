/*
 * Extends the MVP presenter contract, for CreditTermsView views, with sending a referral body.
 */
package app.invite

import app.network.RefererBody
import app.presenter.base3.MvpPresenter
import credit.terms.view.CreditTermsView

interface InviteMvpView<V : CreditTermsView> : MvpPresenter<V>{

    fun sendRefer(refer: RefererBody)
}
