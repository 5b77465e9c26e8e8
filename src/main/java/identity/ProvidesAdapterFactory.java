package identity;

import app.presenter.base2.ActivePresenter;
import app.presenter.base2.ActivePresenterContract;

import identityview.IdentityMvpView;

import wd.d_2;
import wd.g_2;

public final class ProvidesAdapterFactory implements d_2<ActivePresenterContract<IdentityMvpView>> {
    public static ActivePresenterContract<IdentityMvpView> provideAdapter(IdentityPresenterProvider module, ActivePresenter<IdentityMvpView> presenter) {
        return g_2.c(
                module.providePresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ActivePresenterContract<IdentityMvpView> get() {
        return null;
    }
}
