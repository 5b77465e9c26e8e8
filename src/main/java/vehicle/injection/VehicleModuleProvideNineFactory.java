/*
 * Exposes a ThirdPartyInsurancePresenterImpl as its ThirdPartyInsurancePresenter type for a
 * ThirdPartyInsuranceView, going through VehicleModule.provideNine. get() asks the stored provider
 * for an implementation and hands it to the static provideNine. That static method is the shared
 * path for both this instance and direct callers that already have an implementation.
 */
package vehicle.injection;

import thirdparty2.ThirdPartyInsurancePresenter;
import thirdparty2.ThirdPartyInsurancePresenterImpl;
import thirdparty2.ThirdPartyInsuranceView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VehicleModuleProvideNineFactory 
implements Factory<ThirdPartyInsurancePresenter<ThirdPartyInsuranceView>> {
  private final VehicleModule module;

  private final Provider<ThirdPartyInsurancePresenterImpl<ThirdPartyInsuranceView>> presenterProvider;

  public VehicleModuleProvideNineFactory(VehicleModule module, Provider<ThirdPartyInsurancePresenterImpl<ThirdPartyInsuranceView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ThirdPartyInsurancePresenter<ThirdPartyInsuranceView> get() {
    return provideNine(module, presenterProvider.get());
  }

  public static ThirdPartyInsurancePresenter<ThirdPartyInsuranceView> provideNine(VehicleModule instance,
      ThirdPartyInsurancePresenterImpl<ThirdPartyInsuranceView> presenter) {
    // Guards the module's return value: a null raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideNine(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
