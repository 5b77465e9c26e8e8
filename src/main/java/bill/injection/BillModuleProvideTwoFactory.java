package bill.injection;

import app.bill.list2.BillListPresenter;
import app.bill.list2.BillListPresenterImpl;
import app.bill.list2.BillListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillModuleProvideTwoFactory implements Factory<BillListPresenter<BillListView>> {
  /**
   * Returns the module's list presenter for the given implementation. A null result throws rather
   * than being handed on.
   */
  public static BillListPresenter<BillListView> provideTwo(PresenterModule instance,
      BillListPresenterImpl<BillListView> presenter) {
    return Preconditions.checkNotNull(
        instance.provideListPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
