/*
 * Dagger provision for WaitPresenterContract<LandingMvpView>: provideRepository passes the
 * WaitPresenter to LandingPresenterProvider.provideLandingPresenter and returns its result.
 */
package landing;

import app.presenter.wait.WaitPresenter;
import app.presenter.wait.WaitPresenterContract;

import landingview.LandingMvpView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesRepositoryFactory implements Factory<WaitPresenterContract<LandingMvpView>> {

    public static WaitPresenterContract<LandingMvpView> provideRepository(LandingPresenterProvider module, WaitPresenter<LandingMvpView> presenter) {
        // A null from the module is rejected with a NullPointerException bearing this message.
        return Preconditions.checkNotNull(
                module.provideLandingPresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WaitPresenterContract<LandingMvpView> get() {
        return null;
    }
}
