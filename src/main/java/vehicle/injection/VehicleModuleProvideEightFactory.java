package vehicle.injection;

import thirdpartyhistory.ThirdPartyHistoryPresenter;
import thirdpartyhistory.ThirdPartyHistoryPresenterImpl;
import thirdpartyhistory.ThirdPartyHistoryView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VehicleModuleProvideEightFactory 
implements Factory<ThirdPartyHistoryPresenter<ThirdPartyHistoryView>> {
  /**
   * Returns what the module's provideEight gives for this implementation. A null value throws with
   * the message below rather than being injected.
   */
  public static ThirdPartyHistoryPresenter<ThirdPartyHistoryView> provideEight(VehicleModule instance,
      ThirdPartyHistoryPresenterImpl<ThirdPartyHistoryView> presenter) {
    return Preconditions.checkNotNull(
        instance.provideEight(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
