package charity.providers;

import presenter.TransactionsMvpPresenter;
import presenter.TransactionsPresenter;

import transactions.TransactionsViewModel;

import wd.d_2;
import wd.g_2;

public final class ProvidesFactory implements d_2<TransactionsMvpPresenter<TransactionsViewModel>> {
  /**
   * Static entry point that hands factoryProvider to TransactionsModule.providePresenter.
   */
  public static TransactionsMvpPresenter<TransactionsViewModel> provide(TransactionsModule instance,
      TransactionsPresenter<TransactionsViewModel> factoryProvider) {
    // The message states that a non-@Nullable @Provides method must not return null.
    return g_2.c(instance.providePresenter(factoryProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
