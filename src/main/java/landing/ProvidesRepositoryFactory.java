package landing;

import app.presenter.wait.WaitPresenter;
import app.presenter.wait.WaitPresenterContract;

import landingview.LandingMvpView;

import wd.d_2;
import wd.g_2;

public final class ProvidesRepositoryFactory implements d_2<WaitPresenterContract<LandingMvpView>> {

    public static WaitPresenterContract<LandingMvpView> provideRepository(LandingPresenterProvider module, WaitPresenter<LandingMvpView> presenter) {
        return g_2.c(
                module.provideLandingPresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WaitPresenterContract<LandingMvpView> get() {
        return null;
    }
}
