/*
 * Puts the given FlightContract into the FlightResultFragment's presenter field directly, without
 * any check.
 */
package flight;

import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment;

public final class FlightResultFragmentInjector {
  public static void setInjector(FlightResultFragment instance, FlightContract<FlightView> presenter) {
    instance.presenter = presenter;
  }
}
