package bill.injection;

import billdetail.DetailPresenter;
import billdetail.Presenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillModuleProvideThreeFactory implements Factory<Presenter<Object>> {
  /**
   * Delegates to provideDetailPresenter and throws if the module returns null.
   */
  public static Presenter<Object> provideThree(PresenterModule instance,
      DetailPresenter<Object> presenter) {
    return Preconditions.checkNotNull(
        instance.provideDetailPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
