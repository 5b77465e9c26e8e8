package charity.providers;

import presenter.TransactionsMvpPresenter;
import presenter.TransactionsPresenter;

import transactions.TransactionsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactory implements Factory<TransactionsMvpPresenter<TransactionsViewModel>> {
  /**
   * Static entry point that hands factoryProvider to TransactionsModule.providePresenter.
   */
  public static TransactionsMvpPresenter<TransactionsViewModel> provide(TransactionsModule instance,
      TransactionsPresenter<TransactionsViewModel> factoryProvider) {
    // The message states that a non-@Nullable @Provides method must not return null.
    return Preconditions.checkNotNull(instance.providePresenter(factoryProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
