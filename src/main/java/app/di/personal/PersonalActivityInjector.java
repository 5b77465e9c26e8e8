/*
 * Writes the given DispatchingAndroidInjector for Fragments into PersonalActivity's
 * fragmentDispatchingAndroidInjector field by direct assignment, without null checks.
 */
package app.di.personal;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import ir.mimelin.android.ui.vitrin.insurance.personal.PersonalActivity;

public final class PersonalActivityInjector {
  public static void injectFragmentInjector(PersonalActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjector;
  }
}
