/*
 * Builds the navigation action that leaves the SMS code step carrying an
 * IdentityVerificationResponse under the Bundle key "response". The static factory wraps the
 * constructor, which rejects null. getArguments then packs the stored value as a Parcelable or a
 * Serializable, depending on what its class implements. getActionId names the fixed action, and
 * the navigation library reads both methods when the action is followed.
 */
package views;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Actions leaving the SMS code step: back to the status step with the server's message.
 */
public class VerifyIdentityInfoFragmentDirections {
  private VerifyIdentityInfoFragmentDirections() {
  }

  public static ActionVerifyIdentityInfo actionVerifyIdentityInfo(IdentityVerificationResponse response) {
    return new ActionVerifyIdentityInfo(response);
  }

  public static class ActionVerifyIdentityInfo implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionVerifyIdentityInfo(IdentityVerificationResponse response) {
      // Because null is refused here, arguments holds "response" in every constructed action.
      if (response == null) {
        throw new IllegalArgumentException("Argument \"response\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("response", response);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("response")) {
        IdentityVerificationResponse response = (IdentityVerificationResponse) arguments.get("response");
        // Parcelable is tried before Serializable, so a class implementing both is parcelled. A
        // class implementing neither throws UnsupportedOperationException when the arguments are
        // asked for, not when the action is built.
        if (Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) || response == null) {
          __result.putParcelable("response", Parcelable.class.cast(response));
        } else if (Serializable.class.isAssignableFrom(IdentityVerificationResponse.class)) {
          __result.putSerializable("response", Serializable.class.cast(response));
        } else {
          throw new UnsupportedOperationException(IdentityVerificationResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_verifyIdentityInfo;
    }

    public IdentityVerificationResponse getResponse() {
      return (IdentityVerificationResponse) arguments.get("response");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || ActionVerifyIdentityInfo.class != object.getClass()) {
          return false;
      }
      ActionVerifyIdentityInfo that = (ActionVerifyIdentityInfo) object;
      if (arguments.containsKey("response") != that.arguments.containsKey("response")) {
        return false;
      }
      if (getResponse() != null ? !getResponse().equals(that.getResponse()) : that.getResponse() != null) {
        return false;
      }
      // The action id is a constant, so in practice equality comes down to the two responses.
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getResponse() != null ? getResponse().hashCode() : 0);
      // For a response hashing to h this gives 31 × (31 + h) + actionId, that is 961 + 31h +
      // actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVerifyIdentityInfo(actionId=" + getActionId() + "){"
          + "response=" + getResponse()
          + "}";
    }
  }
}
