/*
 * Assigns WithdrawalActivity's fragment injector and presenter fields directly from the given
 * values, without checks.
 */
package app.di.withdrawal;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import app.contract.ContractPresenter;
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view.WithdrawalActivity;

public final class WithdrawalActivityInjector {
  public static void injectFragmentInjector(WithdrawalActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjector;
  }

  /**
   * Named for a view model factory, but it stores a ContractPresenter<Object> in mPresenter.
   */
  public static void injectViewModelFactory(WithdrawalActivity instance,
      ContractPresenter<Object> presenter) {
    instance.mPresenter = presenter;
  }
}
