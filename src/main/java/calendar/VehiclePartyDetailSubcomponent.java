/*
 * Dagger-Android injector type for VehiclePartyDetailFragment; its nested Builder is the
 * AndroidInjector.Factory that creates it.
 */
package calendar;

import dagger.android.AndroidInjector;

import ir.mimelin.android.ui.vitrin.insurance.vehicle.third_party.detail.VehiclePartyDetailFragment;

public interface VehiclePartyDetailSubcomponent extends AndroidInjector<VehiclePartyDetailFragment> {
  interface Builder extends AndroidInjector.Factory<VehiclePartyDetailFragment> {}
}
