/*
 * Returns the invite presenter unchanged, exposed through its InviteMvpView interface.
 */
package presenters

import app.invite.InviteMvpView
import app.invite.InvitePresenter
import credit.terms.view.CreditTermsView

class PresenterProvider {

    fun providePresenter(presenter: InvitePresenter<CreditTermsView>): InviteMvpView<CreditTermsView> {
        return presenter
    }
}
