/*
 * Dagger factory for a CitiesListFactory. get pulls an ApiClient from the injected provider and
 * asks CitiesListModule to build the factory from it.
 */
package app.di.cities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CitiesListProvidesFactory implements Factory<CitiesListFactory<CitiesListView>> {
  private final CitiesListModule module;

  private final Provider<ApiClient<CitiesListView>> citiesListFactoryProvider;

  public CitiesListProvidesFactory(CitiesListModule module,
      Provider<ApiClient<CitiesListView>> citiesListFactoryProvider) {
    this.module = module;
    this.citiesListFactoryProvider = citiesListFactoryProvider;
  }

  @Override
  public CitiesListFactory<CitiesListView> get() {
    // The provider is queried on every call, so whether the ApiClient is shared depends on how
    // that provider is bound.
    return provideFactory(module, citiesListFactoryProvider.get());
  }

  public static CitiesListFactory<CitiesListView> provideFactory(CitiesListModule instance,
      ApiClient<CitiesListView> citiesListFactory) {
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideCitiesListFactory(citiesListFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
