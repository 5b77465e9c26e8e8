/*
 * Injects a PassengersInformationFragment by assigning the passed presenter object directly to its
 * presenter field, without a null check.
 */
package passengers.injection;

import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment;

public final class PassengersInformationFragmentInjector {
  public static void injectFragment(PassengersInformationFragment fragment,
      PassengersInformationPresenter<PassengersInformationFragmentModule> presenterProvider) {
    fragment.presenter = presenterProvider;
  }
}
