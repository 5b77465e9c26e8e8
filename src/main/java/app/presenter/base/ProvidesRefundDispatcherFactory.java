package app.presenter.base;

import dagger.internal.Preconditions;

public final class ProvidesRefundDispatcherFactory implements dagger.internal.Factory<BaseMvpPresenter<Object>> {

    /**
     * Static provision path: the module's result goes through Preconditions.checkNotNull with the non-null message.
     */
    public static BaseMvpPresenter<Object> provideDispatcher(ProvidePresenterModule module, DefaultPresenter<Object> presenter) {
        return Preconditions.checkNotNull(
                module.providePresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BaseMvpPresenter<Object> get() {
        return null;
    }
}
