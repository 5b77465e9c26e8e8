/*
 * Returns the given VerificationPresenter for IdentityView as is, typed as its
 * VerificationMvpPresenter interface.
 */
package app.ui.provider

import app.model.identity.IdentityView
import verification.VerificationMvpPresenter
import verification.VerificationPresenter

class PresenterProvider {
    fun providePresenter(presenter: VerificationPresenter<IdentityView>): VerificationMvpPresenter<IdentityView> =
        presenter
}
