package app.ui.message;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/**
 * The navigation action that leaves the referral-code entry (auth_nav_graph's authReferId) for the
 * code entry, with the phone the code went to.
 */
public class AuthReferIdFragmentDirections {
  public static NavDirections actionAuthReferIdFragmentToVerifyFragment(@NonNull String phoneNumber) {
    if (phoneNumber == null) {
      throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
    }
    Bundle arguments = new Bundle();
    arguments.putString("phoneNumber", phoneNumber);
    return new NavDirections() {
      @Override
      public int getActionId() {
        return R.id.action_authReferIdFragment_to_verifyFragment;
      }

      @NonNull
      @Override
      public Bundle getArguments() {
        return arguments;
      }
    };
  }
}
