/*
 * Exposes a login presenter as its LoginView type, returning the same instance unchanged.
 */
package presenters2

import app.login.LoginPresenter
import app.login.LoginView
import app.ui.base.SectionView

class PresenterProvider {

    fun providePresenter(presenter: LoginPresenter<SectionView>): LoginView<SectionView> {
        return presenter
    }
}
