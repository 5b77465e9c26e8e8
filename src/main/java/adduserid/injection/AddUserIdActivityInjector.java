/*
 * Static setters that write a fragment dispatching injector and an AddUserIdPresenter straight
 * into fields of an AddUserIdActivity. Each one only assigns its argument, with no null check, so
 * the caller decides when injection happens.
 */
package adduserid.injection;

import adduserid.presenter.AddUserIdPresenter;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity;

public final class AddUserIdActivityInjector {
  public static void injectFragmentInjector(AddUserIdActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentInjector;
  }

  public static void injectViewModelFactory(AddUserIdActivity instance,
      AddUserIdPresenter<OtpView> presenter) {
    instance.mPresenter = presenter;
  }
}
