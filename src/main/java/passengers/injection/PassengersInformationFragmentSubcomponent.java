/*
 * Declares a Dagger AndroidInjector for PassengersInformationFragment, with a nested Builder
 * serving as the factory that produces that injector.
 */
package passengers.injection;

import dagger.android.AndroidInjector;

import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment;

public interface PassengersInformationFragmentSubcomponent
    extends AndroidInjector<PassengersInformationFragment> {
  interface Builder extends AndroidInjector.Factory<PassengersInformationFragment> {}
}
