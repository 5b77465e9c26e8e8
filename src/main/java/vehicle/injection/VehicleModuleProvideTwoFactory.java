/*
 * Gives out a BodyInsurancePresenterImpl as the BodyInsurancePresenter type for a
 * BodyInsuranceView, both from app.insurance2, by way of VehicleModule.provideTwo. get() takes a
 * value from the provider on each call and hands it to the static provideTwo, which does the
 * module call.
 */
package vehicle.injection;

import app.insurance2.BodyInsurancePresenter;
import app.insurance2.BodyInsurancePresenterImpl;
import app.insurance2.BodyInsuranceView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VehicleModuleProvideTwoFactory 
implements Factory<BodyInsurancePresenter<BodyInsuranceView>> {
  private final VehicleModule module;

  private final Provider<BodyInsurancePresenterImpl<BodyInsuranceView>> presenterProvider;

  public VehicleModuleProvideTwoFactory(VehicleModule module, Provider<BodyInsurancePresenterImpl<BodyInsuranceView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public BodyInsurancePresenter<BodyInsuranceView> get() {
    return provideTwo(module, presenterProvider.get());
  }

  public static BodyInsurancePresenter<BodyInsuranceView> provideTwo(VehicleModule instance,
      BodyInsurancePresenterImpl<BodyInsuranceView> presenter) {
    // Throws a NullPointerException with this message if provideTwo returns null, so a null never
    // reaches an injection target.
    return Preconditions.checkNotNull(
        instance.provideTwo(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
