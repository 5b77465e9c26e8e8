package vehicle.injection;

import app.insurance.body.BodyInsuranceMvpPresenter;
import app.insurance.body.BodyInsuranceMvpView;
import app.insurance.body.BodyInsurancePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VehicleModuleProvideFourFactory 
implements Factory<BodyInsuranceMvpPresenter<BodyInsuranceMvpView>> {
  /**
   * Wraps the module's provideFour result. Returning null there raises an error with the message
   * below instead of injecting null.
   */
  public static BodyInsuranceMvpPresenter<BodyInsuranceMvpView> provideFour(
      VehicleModule instance, BodyInsurancePresenter<BodyInsuranceMvpView> presenter) {
    return Preconditions.checkNotNull(
        instance.provideFour(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
