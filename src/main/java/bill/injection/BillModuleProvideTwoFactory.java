/*
 * Exposes a BillListPresenterImpl as the BillListPresenter type for a BillListView by routing it
 * through PresenterModule.provideListPresenter. get() takes a fresh value from the stored provider
 * on each call and passes it to the static provideTwo, which does the module call and the null
 * guard.
 */
package bill.injection;

import app.bill.list2.BillListPresenter;
import app.bill.list2.BillListPresenterImpl;
import app.bill.list2.BillListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BillModuleProvideTwoFactory implements Factory<BillListPresenter<BillListView>> {
  private final PresenterModule module;

  private final Provider<BillListPresenterImpl<BillListView>> presenterProvider;

  public BillModuleProvideTwoFactory(PresenterModule module, Provider<BillListPresenterImpl<BillListView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public BillListPresenter<BillListView> get() {
    return provideTwo(module, presenterProvider.get());
  }

  public static BillListPresenter<BillListView> provideTwo(PresenterModule instance,
      BillListPresenterImpl<BillListView> presenter) {
    // The check runs after the module call, so a null shows up here as a NullPointerException
    // rather than later, when the presenter is used.
    return Preconditions.checkNotNull(
        instance.provideListPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
