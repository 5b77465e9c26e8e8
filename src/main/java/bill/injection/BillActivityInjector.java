/*
 * Writes a fragment dispatching injector into a BillActivity field by plain assignment; nothing is
 * checked, so a null argument leaves the field null.
 */
package bill.injection;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import ir.mimelin.android.ui.vitrin.bill.BillActivity;

public final class BillActivityInjector {
  public static void injectFragmentInjector(BillActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjector;
  }
}
