/*
 * Supplies a TransactionsView for dependency injection. Each get() first pulls a
 * TransactionsPresenter from factoryProvider, then passes it to the module's providePresenter and
 * returns that result. The static provide() does the same work for callers that already hold the
 * module and the presenter. A null from providePresenter is never handed on: checkNotNull throws a
 * NullPointerException carrying the message shown.
 */
package charity.providers;

import app.wallet.transactions.TransactionsModule;
import app.wallet.transactions.TransactionsMvpView;
import app.wallet.transactions.TransactionsPresenter;
import app.wallet.transactions.TransactionsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidesFactory implements Factory<TransactionsView<TransactionsMvpView>> {
  private final TransactionsModule module;

  private final Provider<TransactionsPresenter<TransactionsMvpView>> factoryProvider;

  public ProvidesFactory(TransactionsModule module, Provider<TransactionsPresenter<TransactionsMvpView>> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public TransactionsView<TransactionsMvpView> get() {
    return provide(module, factoryProvider.get());
  }

  public static TransactionsView<TransactionsMvpView> provide(TransactionsModule instance,
      TransactionsPresenter<TransactionsMvpView> factoryProvider) {
    return Preconditions.checkNotNull(instance.providePresenter(factoryProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
