/*
 * Builds the navigation action to the accidents result screen, carrying one boolean argument that
 * defaults to true. The factory returns a fresh Action, setCarAccidentsEnabled chains, and
 * getArguments copies the current value into a new Bundle on each call.
 */
package cardirections;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/**
 * The action from the accidents' inquiry form to the accidents found (CarAccidentsResultFragment).
 */
public class CarAccidentsNavDirections {
  private CarAccidentsNavDirections() {
  }

  public static Action actionCarAccidentsFragmentToCarAccidentsResultFragment() {
    return new Action();
  }

  public static class Action implements NavDirections {
    private boolean carAccidentsEnabled = true;

    public Action setCarAccidentsEnabled(boolean carAccidentsEnabled) {
      this.carAccidentsEnabled = carAccidentsEnabled;
      return this;
    }

    public boolean getCarAccidentsEnabled() {
      return carAccidentsEnabled;
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key must match the argument name the destination reads.
      __result.putBoolean("carAccidentsEnabled", carAccidentsEnabled);
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_carAccidentsFragment_to_carAccidentsResult;
    }
  }
}
