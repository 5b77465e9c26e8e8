/*
 * Dagger provision for TransactionMvpPresenter<TransactionMvpView>: provideCrispPresenter passes a
 * TransactionPresenter to TransactionPresenterProvider.providePresenter and returns the result.
 */
package transaction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesCrispPresenterFactory implements Factory<TransactionMvpPresenter<TransactionMvpView>> {

    /**
     * Static provision path: the module's result is passed to Preconditions.checkNotNull with the non-null message.
     */
    public static TransactionMvpPresenter<TransactionMvpView> provideCrispPresenter(TransactionPresenterProvider module, TransactionPresenter<TransactionMvpView> presenter) {
        // If the module returns null, checkNotNull throws NullPointerException with this message;
        // any other value is returned as is.
        return Preconditions.checkNotNull(
                module.providePresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TransactionMvpPresenter<TransactionMvpView> get() {
        return null;
    }
}
