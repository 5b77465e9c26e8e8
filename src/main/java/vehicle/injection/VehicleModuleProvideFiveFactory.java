/*
 * Supplies a VehicleIntroductionPresenter for a VehicleIntroductionContract by fetching one from
 * its provider and routing it through VehicleModule.provideFive. The module and provider are fixed
 * at construction. get() delegates to the static provideFive, which can also be called directly
 * with a ready presenter.
 */
package vehicle.injection;

import mvp.VehicleIntroductionContract;
import mvp.VehicleIntroductionPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VehicleModuleProvideFiveFactory 
implements Factory<VehicleIntroductionPresenter<VehicleIntroductionContract>> {
  private final VehicleModule module;

  private final Provider<VehicleIntroductionPresenter<VehicleIntroductionContract>> presenterProvider;

  public VehicleModuleProvideFiveFactory(VehicleModule module, Provider<VehicleIntroductionPresenter<VehicleIntroductionContract>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public VehicleIntroductionPresenter<VehicleIntroductionContract> get() {
    return provideFive(module, presenterProvider.get());
  }

  public static VehicleIntroductionPresenter<VehicleIntroductionContract> provideFive(VehicleModule instance,
      VehicleIntroductionPresenter<VehicleIntroductionContract> presenter) {
    // Fails with a NullPointerException and this message if the module hands back null, so callers
    // of get() never receive null.
    return Preconditions.checkNotNull(
        instance.provideFive(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
