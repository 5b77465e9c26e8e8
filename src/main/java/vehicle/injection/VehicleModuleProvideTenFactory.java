package vehicle.injection;

import thirdparty.ThirdPartyPresenter;
import thirdparty.ThirdPartyPresenterImpl;
import thirdparty.ThirdPartyView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VehicleModuleProvideTenFactory 
implements Factory<ThirdPartyPresenter<ThirdPartyView>> {
  /**
   * Delegates to the module's provideTen. A null result throws with the message below instead of
   * being returned.
   */
  public static ThirdPartyPresenter<ThirdPartyView> provideTen(VehicleModule instance,
      ThirdPartyPresenterImpl<ThirdPartyView> presenter) {
    return Preconditions.checkNotNull(
        instance.provideTen(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
