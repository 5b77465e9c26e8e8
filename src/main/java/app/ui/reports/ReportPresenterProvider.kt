/*
 * Returns the given ReferralPresenter for PaymentView as is, typed as its ReferralMvpPresenter
 * interface.
 */
package app.ui.reports

import app.view.payment.PaymentView
import referral2.ReferralMvpPresenter
import referral2.ReferralPresenter

class ReportPresenterProvider {
    fun providePresenter(presenter: ReferralPresenter<PaymentView>): ReferralMvpPresenter<PaymentView> =
        presenter
}
