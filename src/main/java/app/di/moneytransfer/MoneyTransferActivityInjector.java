/*
 * Assigns the given dependencies straight into MoneyTransferActivity's fields. These are the
 * dispatching injector for its fragments and its presenter.
 */
package app.di.moneytransfer;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity;
import transfer.TransferMvpPresenter;

public final class MoneyTransferActivityInjector {
  public static void injectFragmentInjector(MoneyTransferActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjector;
  }

  /**
   * Despite its name, this stores a TransferMvpPresenter in mPresenter, not a view model factory.
   */
  public static void injectViewModelFactory(MoneyTransferActivity instance,
      TransferMvpPresenter<MoneyTransferView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
