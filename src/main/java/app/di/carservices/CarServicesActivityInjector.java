/*
 * Sets a CarServicesActivity's mPresenter field directly to the given Presenter, with no checks.
 */
package app.di.carservices;

import ir.mimelin.android.ui.venesh.view.CarServicesActivity;
import xl.Presenter;

public final class CarServicesActivityInjector {
  public static void injectViewModelProvider(CarServicesActivity instance,
      Presenter<CarServicesView> viewModelProvider) {
    instance.mPresenter = viewModelProvider;
  }
}
