/*
 * Dagger module that hands the DataPresenter built for IdentityVerificationView to any injection
 * site that asks for PresenterProvider<IdentityVerificationView>.
 */
package app.presenter.modules

import app.identity.IdentityVerificationView
import app.presenter7.DataPresenter
import app.presenter7.PresenterProvider
import dagger.Module
import dagger.Provides

@Module
class CreditPresenterModule {
    @Provides
    fun providePresenter(presenter: DataPresenter<IdentityVerificationView>) : PresenterProvider<IdentityVerificationView> {
        return presenter
    }
}
