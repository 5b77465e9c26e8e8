package charity.injection;

import items.ElementView;

import ir.mimelin.android.ui.vitrin.charities.institutes.charity.view.CharityActivity;

/**
 * Static setter that puts the presenter into a CharityActivity.
 */
public final class CharityActivityInjector {
  public static void setInjector(CharityActivity instance, ElementView<TripView> presenter) {
    // Direct field write, so mPresenter must stay public on CharityActivity.
    instance.mPresenter = presenter;
  }
}
