/*
 * Produces a ThirdPartyHistoryPresenter for a ThirdPartyHistoryView by taking one from its
 * provider and passing it to VehicleModule.provideEight, which returns the same presenter type.
 * The provider is asked on every get(), so any scoping or reuse of the presenter is decided by
 * that provider and not here.
 */
package vehicle.injection;

import thirdparty.ThirdPartyHistoryPresenter;
import thirdparty.ThirdPartyHistoryView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VehicleModuleProvideEightFactory 
implements Factory<ThirdPartyHistoryPresenter<ThirdPartyHistoryView>> {
  private final VehicleModule module;

  private final Provider<ThirdPartyHistoryPresenter<ThirdPartyHistoryView>> presenterProvider;

  public VehicleModuleProvideEightFactory(VehicleModule module, Provider<ThirdPartyHistoryPresenter<ThirdPartyHistoryView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ThirdPartyHistoryPresenter<ThirdPartyHistoryView> get() {
    return provideEight(module, presenterProvider.get());
  }

  public static ThirdPartyHistoryPresenter<ThirdPartyHistoryView> provideEight(VehicleModule instance,
      ThirdPartyHistoryPresenter<ThirdPartyHistoryView> presenter) {
    // A null from provideEight becomes a NullPointerException carrying this message instead of
    // being injected.
    return Preconditions.checkNotNull(
        instance.provideEight(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
