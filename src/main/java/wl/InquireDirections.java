/*
 * Builds the action from the licence inquiry form to its negative-points result. It carries one
 * boolean flag, which the setter can change in a chain before navigating.
 */
package wl;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/**
 * The action from the licence's inquiry form to its negative points (NegativeScoreResult).
 */
public class InquireDirections {
  private InquireDirections() {
  }

  public static Action actionInquireNegativeCertificateScoreFragmentToNegativeScoreResult() {
    return new Action();
  }

  public static class Action implements NavDirections {
    /**
     * Defaults to true, so an action used without the setter still carries true.
     */
    private boolean negativeScoreEnabled = true;

    public Action setNegativeScoreEnabled(boolean negativeScoreEnabled) {
      this.negativeScoreEnabled = negativeScoreEnabled;
      return this;
    }

    public boolean getNegativeScoreEnabled() {
      return negativeScoreEnabled;
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The flag is written on every call, so the destination finds the key whatever its value.
      __result.putBoolean("negativeScoreEnabled", negativeScoreEnabled);
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_negativeScoreFragment_to_negativeScoreResult;
    }
  }
}
