package app.presenter.base;

import wd.g_2;

public final class ProvidesRefundDispatcherFactory implements wd.d_2<BaseMvpPresenter<Object>> {

    /**
     * Static provision path: the module's result goes through g_2.c with the non-null message.
     */
    public static BaseMvpPresenter<Object> provideDispatcher(ProvidePresenterModule module, DefaultPresenter<Object> presenter) {
        return g_2.c(
                module.providePresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BaseMvpPresenter<Object> get() {
        return null;
    }
}
