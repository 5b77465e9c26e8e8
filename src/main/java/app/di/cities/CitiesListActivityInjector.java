/*
 * Stores the given factory straight into the activity's factory field, with no null or type
 * checks.
 */
package app.di.cities;

import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity;

public final class CitiesListActivityInjector {
  public static void injectFactory(CitiesListActivity instance,
      CitiesListFactory<CitiesListView> factory) {
    instance.factory = factory;
  }
}
