/*
 * Dagger provision for ActivePresenterContract<IdentityMvpView>: provideAdapter passes the
 * ActivePresenter to IdentityPresenterProvider.providePresenter and returns the module's result.
 */
package identity;

import app.presenter.base2.ActivePresenter;
import app.presenter.base2.ActivePresenterContract;

import identityview.IdentityMvpView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesAdapterFactory implements Factory<ActivePresenterContract<IdentityMvpView>> {
    public static ActivePresenterContract<IdentityMvpView> provideAdapter(IdentityPresenterProvider module, ActivePresenter<IdentityMvpView> presenter) {
        // A null result throws NullPointerException carrying this message instead of being
        // returned.
        return Preconditions.checkNotNull(
                module.providePresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ActivePresenterContract<IdentityMvpView> get() {
        return null;
    }
}
