/*
 * Builds the action from the technical inspection form to its result. It carries one boolean,
 * which the setter can change in a chain before the action is followed.
 */
package yl;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/**
 * The action from the technical inspection's form to its result (TechnicalVisitResult).
 */
public class TechnicalVisitDirections {
  private TechnicalVisitDirections() {
  }

  public static Action actionTechnicalVisitFragmentToTechnicalVisitResult() {
    return new Action();
  }

  public static class Action implements NavDirections {
    /**
     * Defaults to true when the setter is never called.
     */
    private boolean technicalVisitEnabled = true;

    public Action setTechnicalVisitEnabled(boolean technicalVisitEnabled) {
      this.technicalVisitEnabled = technicalVisitEnabled;
      return this;
    }

    public boolean getTechnicalVisitEnabled() {
      return technicalVisitEnabled;
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Written on every call, so the result screen always finds the technicalVisitEnabled key.
      __result.putBoolean("technicalVisitEnabled", technicalVisitEnabled);
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_technicalVisitFragment_to_technicalVisitResult;
    }
  }
}
