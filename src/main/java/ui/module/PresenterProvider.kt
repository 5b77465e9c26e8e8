/*
 * Returns the given ProfilePresenterImpl unchanged, typed as its interface
 * ProfilePresenter<CreditView>.
 */
package ui.module

import app.credit.CreditView
import profile2.ProfilePresenter
import profile2.ProfilePresenterImpl

class PresenterProvider {

    fun providePresenter(presenter: ProfilePresenterImpl<CreditView>): ProfilePresenter<CreditView> {
        return presenter
    }
}
