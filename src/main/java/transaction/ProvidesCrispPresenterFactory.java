package transaction;

import wd.d_2;
import wd.g_2;

public final class ProvidesCrispPresenterFactory implements d_2<TransactionMvpPresenter<TransactionMvpView>> {

    /**
     * Static provision path: the module's result is passed to g_2.c with the non-null message.
     */
    public static TransactionMvpPresenter<TransactionMvpView> provideCrispPresenter(TransactionPresenterProvider module, TransactionPresenter<TransactionMvpView> presenter) {
        return g_2.c(
                module.providePresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TransactionMvpPresenter<TransactionMvpView> get() {
        return null;
    }
}
