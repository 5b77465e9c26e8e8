/*
 * Produces a PresenterContract by asking its provider for a DetailPresenterImpl and handing it to
 * PresenterModule.provideDetailPresenter. The module and provider are fixed at construction, and
 * no presenter is fetched until get() runs.
 */
package bill.injection;

import bill.detail.DetailPresenterImpl;
import bill.detail.PresenterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BillModuleProvideThreeFactory implements Factory<PresenterContract<Object>> {
  private final PresenterModule module;

  private final Provider<DetailPresenterImpl<Object>> presenterProvider;

  public BillModuleProvideThreeFactory(PresenterModule module, Provider<DetailPresenterImpl<Object>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public PresenterContract<Object> get() {
    return provideThree(module, presenterProvider.get());
  }

  public static PresenterContract<Object> provideThree(PresenterModule instance,
      DetailPresenterImpl<Object> presenter) {
    // A null result from provideDetailPresenter becomes a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.provideDetailPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
