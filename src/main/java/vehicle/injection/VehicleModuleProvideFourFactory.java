/*
 * Turns a BodyInsurancePresenter from its provider into the BodyInsuranceMvpPresenter type that
 * injection targets ask for, by passing it to VehicleModule.provideFour. Each get() makes one
 * provider lookup and then one module call.
 */
package vehicle.injection;

import app.insurance.body.BodyInsuranceMvpPresenter;
import app.insurance.body.BodyInsuranceMvpView;
import app.insurance.body.BodyInsurancePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VehicleModuleProvideFourFactory 
implements Factory<BodyInsuranceMvpPresenter<BodyInsuranceMvpView>> {
  private final VehicleModule module;

  private final Provider<BodyInsurancePresenter<BodyInsuranceMvpView>> presenterProvider;

  public VehicleModuleProvideFourFactory(VehicleModule module, Provider<BodyInsurancePresenter<BodyInsuranceMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public BodyInsuranceMvpPresenter<BodyInsuranceMvpView> get() {
    return provideFour(module, presenterProvider.get());
  }

  public static BodyInsuranceMvpPresenter<BodyInsuranceMvpView> provideFour(
      VehicleModule instance, BodyInsurancePresenter<BodyInsuranceMvpView> presenter) {
    // The null check runs after the module call, so a null result surfaces here as a
    // NullPointerException with this message rather than later, at the point of use.
    return Preconditions.checkNotNull(
        instance.provideFour(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
