/*
 * Writes a fragment dispatching injector into a VehicleActivity field by plain assignment; no
 * check is made, so a null argument is stored as is.
 */
package vehicle.injection;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import ir.mimelin.android.ui.vitrin.insurance.vehicle.VehicleActivity;

public final class VehicleActivityInjector {
  public static void injectFragmentInjector(VehicleActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }
}
