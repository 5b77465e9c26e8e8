/*
 * Dagger module that binds the identity screen's presenter contract to ActivePresenter. Dagger
 * must be able to build ActivePresenter<IdentityMvpView> itself, because the provider returns the
 * instance it receives unchanged.
 */
package identity

import dagger.Module
import dagger.Provides
import app.presenter.base2.ActivePresenter
import app.presenter.base2.ActivePresenterContract
import identityview.IdentityMvpView

@Module
class IdentityPresenterProvider {

    /**
     * Lets Dagger supply ActivePresenter wherever ActivePresenterContract<IdentityMvpView> is
     * requested.
     */
    @Provides
    fun providePresenter(
            presenter: ActivePresenter<IdentityMvpView>
    ): ActivePresenterContract<IdentityMvpView> {
        return presenter
    }
}
