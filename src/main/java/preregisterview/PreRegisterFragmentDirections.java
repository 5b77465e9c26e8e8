/*
 * Makes the three navigation actions that leave the phone entry. Code verification and password
 * entry each get the number under "phoneNumber". Setting a password gets it under "phone", along
 * with the server's pre-register response. All three return the same Action type, which holds one
 * action id and a Bundle filled as it is built.
 */
package preregisterview;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse;

/**
 * Builds the navigation actions that leave the phone entry (auth_nav_graph's authFragment). Each
 * action carries its destination's arguments.
 */
public class PreRegisterFragmentDirections {
  public static Action actionPreRegisterFragmentToVerifyFragment(@NonNull String phoneNumber) {
    return new Action(R.id.action_preRegisterFragment_to_verifyFragment, "phoneNumber", phoneNumber);
  }

  public static Action actionPreRegisterFragmentToEnterPassword(@NonNull String phoneNumber) {
    return new Action(R.id.action_preRegisterFragment_to_enterPassword, "phoneNumber", phoneNumber);
  }

  public static Action actionPreRegisterFragmentToSetPasswordFragment(@NonNull String phone,
      PreRegisterResponse response) {
    Action action = new Action(R.id.action_preRegisterFragment_to_setPasswordFragment, "phone", phone);
    // The response is added after construction and is not checked, so a null response goes into
    // the Bundle as null.
    action.arguments.putSerializable("response", response);
    return action;
  }

  public static class Action implements NavDirections {
    private final int actionId;
    final Bundle arguments = new Bundle();

    Action(int actionId, String key, String value) {
      // The one string argument is required: a null value throws here, before the action id is set
      // or anything is put in the Bundle.
      if (value == null) {
        throw new IllegalArgumentException("Argument \"" + key + "\" is marked as non-null but was passed a null value.");
      }
      this.actionId = actionId;
      arguments.putString(key, value);
    }

    @Override
    public int getActionId() {
      return actionId;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // The same Bundle object is returned on every call, so anything a caller puts into it shows
      // in later calls too.
      return arguments;
    }

    @Override
    public String toString() {
      return "Action(actionId=" + actionId + "){" + arguments + "}";
    }
  }
}
