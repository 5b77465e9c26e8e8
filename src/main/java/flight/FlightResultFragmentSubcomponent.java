/*
 * Dagger-Android injector type for FlightResultFragment; the nested Builder is the
 * AndroidInjector.Factory that produces it.
 */
package flight;

import dagger.android.AndroidInjector;

import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment;

public interface FlightResultFragmentSubcomponent extends AndroidInjector<FlightResultFragment> {
  interface Builder extends AndroidInjector.Factory<FlightResultFragment> {}
}
