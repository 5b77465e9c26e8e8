package navargs;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * The arguments of the car services' result screens: which of the toggle's two kinds (car or
 * motorbike, VIN or plate) the inquiry was of, by the form that sent it; true when not given.
 */
public class CarAccidentsViewModel implements NavArgs {
  private boolean negativeScoreEnabled = true;
  private boolean technicalVisitEnabled = true;
  private boolean carAccidentsEnabled = true;

  public static CarAccidentsViewModel fromBundle(Bundle bundle) {
    CarAccidentsViewModel __result = new CarAccidentsViewModel();
    __result.negativeScoreEnabled = bundle.getBoolean("negativeScoreEnabled", true);
    __result.technicalVisitEnabled = bundle.getBoolean("technicalVisitEnabled", true);
    __result.carAccidentsEnabled = bundle.getBoolean("carAccidentsEnabled", true);
    return __result;
  }

  public boolean getNegativeScoreEnabled() {
    return negativeScoreEnabled;
  }

  public boolean getTechnicalVisitEnabled() {
    return technicalVisitEnabled;
  }

  public boolean getCarAccidentsEnabled() {
    return carAccidentsEnabled;
  }
}
