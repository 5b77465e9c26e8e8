/*
 * Maps an InsurancePresenterImpl from its provider to the InsurancePresenter type for an
 * InsuranceView, by way of VehicleModule.provideSeven. The constructor only stores the module and
 * provider, and no presenter is obtained until get() runs.
 */
package vehicle.injection;

import insurance.presenter.InsurancePresenter;
import insurance.presenter.InsurancePresenterImpl;
import insurance.presenter.InsuranceView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VehicleModuleProvideSevenFactory 
implements Factory<InsurancePresenter<InsuranceView>> {
  private final VehicleModule module;

  private final Provider<InsurancePresenterImpl<InsuranceView>> presenterProvider;

  public VehicleModuleProvideSevenFactory(VehicleModule module, Provider<InsurancePresenterImpl<InsuranceView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public InsurancePresenter<InsuranceView> get() {
    return provideSeven(module, presenterProvider.get());
  }

  public static InsurancePresenter<InsuranceView> provideSeven(VehicleModule instance,
      InsurancePresenterImpl<InsuranceView> presenter) {
    // Rejects a null from provideSeven with a NullPointerException and this message.
    return Preconditions.checkNotNull(
        instance.provideSeven(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
