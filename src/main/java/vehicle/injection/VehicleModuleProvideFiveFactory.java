package vehicle.injection;

import vehiclepresenter.Presenter;
import vehiclepresenter.PresenterImpl;
import vehiclepresenter.View;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VehicleModuleProvideFiveFactory 
implements Factory<Presenter<View>> {
  /**
   * Delegates to the module's provideFive. A null result is rejected with the message below.
   */
  public static Presenter<View> provideFive(VehicleModule instance,
      PresenterImpl<View> presenter) {
    return Preconditions.checkNotNull(
        instance.provideFive(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
