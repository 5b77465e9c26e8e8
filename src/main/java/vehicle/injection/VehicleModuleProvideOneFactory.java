/*
 * Provides a FetchPresenter for a FetchView by obtaining a FetchPresenterImpl from its provider
 * and passing it to VehicleModule.provideOne. The static provideOne holds the module call and the
 * null guard, so get() only supplies the provider's value.
 */
package vehicle.injection;

import app.ui.fetch.FetchPresenter;
import app.ui.fetch.FetchPresenterImpl;
import app.ui.fetch.FetchView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VehicleModuleProvideOneFactory 
implements Factory<FetchPresenter<FetchView>> {
  private final VehicleModule module;

  private final Provider<FetchPresenterImpl<FetchView>> presenterProvider;

  public VehicleModuleProvideOneFactory(VehicleModule module, Provider<FetchPresenterImpl<FetchView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public FetchPresenter<FetchView> get() {
    return provideOne(module, presenterProvider.get());
  }

  public static FetchPresenter<FetchView> provideOne(VehicleModule instance,
      FetchPresenterImpl<FetchView> presenter) {
    // A null module result triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideOne(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
