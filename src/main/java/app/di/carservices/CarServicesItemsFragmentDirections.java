/*
 * Static factories for navigation actions without arguments: each returns an
 * ActionOnlyNavDirections wrapping one action id from R, ready for NavController.navigate.
 */
package app.di.carservices;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/**
 * Actions leaving the car services' tiles (CarServicesItemsFragment), each to its inquiry form.
 */
public class CarServicesItemsFragmentDirections {
  /**
   * Private, so the class is never instantiated and serves only as a holder of static methods.
   */
  private CarServicesItemsFragmentDirections() {
  }

  /**
   * Each call returns a new object, and the action id is the only thing it carries.
   */
  public static NavDirections actionToNegativeScore() {
    return new ActionOnlyNavDirections(R.id.actionToNegativeScore);
  }

  public static NavDirections actionToTechnicalVisit() {
    return new ActionOnlyNavDirections(R.id.actionToTechnicalVisit);
  }

  public static NavDirections actionToCarAccidents() {
    return new ActionOnlyNavDirections(R.id.actionToCarAccidents);
  }

  public static NavDirections actionToDriversTraining() {
    return new ActionOnlyNavDirections(R.id.actionToDriversTraining);
  }
}
