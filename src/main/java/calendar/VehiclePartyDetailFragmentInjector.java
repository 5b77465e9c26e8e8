/*
 * Stores the given ReportContract in the fragment's public injector field exactly as passed, with
 * no null check.
 */
package calendar;

import ir.mimelin.android.ui.vitrin.insurance.vehicle.third_party.detail.VehiclePartyDetailFragment;

public final class VehiclePartyDetailFragmentInjector {
  public static void setInjector(VehiclePartyDetailFragment instance, ReportContract<ReportView> injector) {
    instance.injector = injector;
  }
}
