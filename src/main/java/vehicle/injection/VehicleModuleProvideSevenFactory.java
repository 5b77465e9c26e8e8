package vehicle.injection;

import insurance.presenter.InsurancePresenter;
import insurance.presenter.InsurancePresenterImpl;
import insurance.presenter.InsuranceView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VehicleModuleProvideSevenFactory 
implements Factory<InsurancePresenter<InsuranceView>> {
  /**
   * Delegates to the module's provideSeven. A null return is turned into an immediate failure with
   * the message below.
   */
  public static InsurancePresenter<InsuranceView> provideSeven(VehicleModule instance,
      InsurancePresenterImpl<InsuranceView> presenter) {
    return Preconditions.checkNotNull(
        instance.provideSeven(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
