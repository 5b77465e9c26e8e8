/*
 * Dagger provision for BaseMvpPresenter<BaseView>: provideDispatcher passes the DefaultPresenter
 * to ProvidePresenterModule.providePresenter and returns the module's result.
 */
package app.presenter.base;

import app.base.view.BaseView;
import dagger.internal.Preconditions;

public final class ProvidesRefundDispatcherFactory implements dagger.internal.Factory<BaseMvpPresenter<BaseView>> {

    /**
     * Static provision path: the module's result goes through Preconditions.checkNotNull with the non-null message.
     */
    public static BaseMvpPresenter<BaseView> provideDispatcher(ProvidePresenterModule module, DefaultPresenter<BaseView> presenter) {
        // A null from the module makes checkNotNull throw NullPointerException with this message,
        // so nothing is returned.
        return Preconditions.checkNotNull(
                module.providePresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BaseMvpPresenter<BaseView> get() {
        return null;
    }
}
