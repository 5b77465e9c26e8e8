package channel2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/**
 * The navigation action that leaves the password entry (auth_nav_graph's passwordFragment) for the
 * reset-code entry, with the phone the reset code went to.
 */
public class EnterPasswordFragmentDirections {
  public static NavDirections actionEnterPasswordFragmentToNextFragment(@NonNull String phoneNumber) {
    if (phoneNumber == null) {
      throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
    }
    Bundle arguments = new Bundle();
    arguments.putString("phoneNumber", phoneNumber);
    return new NavDirections() {
      @Override
      public int getActionId() {
        return R.id.action_enterPasswordFragment_to_nextFragment;
      }

      @NonNull
      @Override
      public Bundle getArguments() {
        return arguments;
      }
    };
  }
}
