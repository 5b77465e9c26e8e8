package identity

import dagger.Module
import dagger.Provides
import app.presenter.base2.ActivePresenter as IdentityPresenter
import app.presenter.base2.ActivePresenterContract as IdentityMvpPresenter
import identityview.IdentityMvpView

@Module
class IdentityPresenterProvider {

    /**
     * Lets Dagger supply IdentityPresenter wherever IdentityMvpPresenter<IdentityMvpView> is
     * requested.
     */
    @Provides
    fun providePresenter(
            presenter: IdentityPresenter<IdentityMvpView>
    ): IdentityMvpPresenter<IdentityMvpView> {
        return presenter
    }
}
