package identity

import dagger.Module
import dagger.Provides
import identitypresenter.IdentityMvpPresenter
import identitypresenter.IdentityPresenter
import identityview.IdentityMvpView

@Module
class IdentityPresenterProvider {

    /**
     * Lets Dagger supply IdentityPresenter wherever IdentityMvpPresenter<IdentityMvpView> is
     * requested.
     */
    @Provides
    internal fun providePresenter(
            presenter: IdentityPresenter<IdentityMvpView>
    ): IdentityMvpPresenter<IdentityMvpView> {
        return presenter
    }
}
