/*
 * Presents a ThirdPartyPresenterImpl as the ThirdPartyPresenter type for a ThirdPartyView through
 * VehicleModule.provideTen. Each get() pulls one implementation from the stored provider and
 * passes it to the static provideTen, which runs the module method.
 */
package vehicle.injection;

import thirdparty.ThirdPartyPresenter;
import thirdparty.ThirdPartyPresenterImpl;
import thirdparty.ThirdPartyView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VehicleModuleProvideTenFactory 
implements Factory<ThirdPartyPresenter<ThirdPartyView>> {
  private final VehicleModule module;

  private final Provider<ThirdPartyPresenterImpl<ThirdPartyView>> presenterProvider;

  public VehicleModuleProvideTenFactory(VehicleModule module, Provider<ThirdPartyPresenterImpl<ThirdPartyView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ThirdPartyPresenter<ThirdPartyView> get() {
    return provideTen(module, presenterProvider.get());
  }

  public static ThirdPartyPresenter<ThirdPartyView> provideTen(VehicleModule instance,
      ThirdPartyPresenterImpl<ThirdPartyView> presenter) {
    // A null from provideTen is turned into a NullPointerException with this message rather than
    // being returned.
    return Preconditions.checkNotNull(
        instance.provideTen(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
