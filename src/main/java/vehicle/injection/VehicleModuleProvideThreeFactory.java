/*
 * Adapts an InsurancePresenter, taken from its provider, to the InsuranceInfoPresenterContract
 * type for an InsuranceView by passing it to VehicleModule.provideThree. Both types come from the
 * app.presenter.insurance package. The work sits in the static provideThree, and get() only adds
 * the provider lookup.
 */
package vehicle.injection;

import app.presenter.insurance.InsuranceInfoPresenterContract;
import app.presenter.insurance.InsurancePresenter;
import app.presenter.insurance.InsuranceView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VehicleModuleProvideThreeFactory 
implements Factory<InsuranceInfoPresenterContract<InsuranceView>> {
  private final VehicleModule module;

  private final Provider<InsurancePresenter<InsuranceView>> presenterProvider;

  public VehicleModuleProvideThreeFactory(VehicleModule module, Provider<InsurancePresenter<InsuranceView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public InsuranceInfoPresenterContract<InsuranceView> get() {
    return provideThree(module, presenterProvider.get());
  }

  public static InsuranceInfoPresenterContract<InsuranceView> provideThree(VehicleModule instance,
      InsurancePresenter<InsuranceView> presenter) {
    // The module's result is checked here, and a null leads to a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        instance.provideThree(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
