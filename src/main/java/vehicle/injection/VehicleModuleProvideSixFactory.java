/*
 * Yields a ReportContract for a ReportView by taking a ReportPresenter from its provider and
 * passing it through VehicleModule.provideSix. get() calls the provider each time and delegates to
 * the static provideSix.
 */
package vehicle.injection;

import calendar.ReportContract;
import calendar.ReportPresenter;
import calendar.ReportView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VehicleModuleProvideSixFactory
implements Factory<ReportContract<ReportView>> {
  private final VehicleModule module;

  private final Provider<ReportPresenter<ReportView>> presenterProvider;

  public VehicleModuleProvideSixFactory(VehicleModule module, Provider<ReportPresenter<ReportView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ReportContract<ReportView> get() {
    return provideSix(module, presenterProvider.get());
  }

  public static ReportContract<ReportView> provideSix(VehicleModule instance,
      ReportPresenter<ReportView> presenter) {
    // If the module returns null, this throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        instance.provideSix(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
