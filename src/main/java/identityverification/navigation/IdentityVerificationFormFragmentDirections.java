/*
 * Builds the navigation action from the identity verification form to the identity verification
 * screen, carrying one required identityVerificationResponse. The static factory wraps the
 * constructor, which rejects null and stores the response in a map. getArguments later turns that
 * map into a Bundle, and getActionId names the action to follow. equals and hashCode take both the
 * argument and the action id into account.
 */
package identityverification.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class IdentityVerificationFormFragmentDirections {
  public static ActionToIdentityVerification actionToIdentityVerification(
      IdentityVerificationResponse identityVerificationResponse) {
    return new ActionToIdentityVerification(identityVerificationResponse);
  }

  public static class ActionToIdentityVerification implements NavDirections {
    /**
     * Keyed by argument name; only the constructor writes it, so once built it holds the response
     * under identityVerificationResponse.
     */
    public final HashMap arguments = new HashMap();

    public ActionToIdentityVerification(
        IdentityVerificationResponse identityVerificationResponse) {
      if (identityVerificationResponse == null) {
        throw new IllegalArgumentException("Argument \"identityVerificationResponse\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("identityVerificationResponse", identityVerificationResponse);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("identityVerificationResponse")) {
        IdentityVerificationResponse identityVerificationResponse = (IdentityVerificationResponse) arguments.get("identityVerificationResponse");
        // The Parcelable path is also taken for a null value, since casting null succeeds;
        // Serializable is tried only when the type is not Parcelable.
        if (Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) || identityVerificationResponse == null) {
          __result.putParcelable("identityVerificationResponse", Parcelable.class.cast(identityVerificationResponse));
        } else if (Serializable.class.isAssignableFrom(IdentityVerificationResponse.class)) {
          __result.putSerializable("identityVerificationResponse", Serializable.class.cast(identityVerificationResponse));
        } else {
          // Reached only when the response type is neither Parcelable nor Serializable.
          throw new UnsupportedOperationException(IdentityVerificationResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The resource id of the action in the navigation graph; because equals compares it, two
      // actions with equal responses but different ids are unequal.
      return R.id.action_IdentityVerificationFormFragment_to_IdentityVerificationFragment;
    }

    @SuppressWarnings("unchecked")
    public IdentityVerificationResponse getIdentityVerificationResponse() {
      return (IdentityVerificationResponse) arguments.get("identityVerificationResponse");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || ActionToIdentityVerification.class != object.getClass()) {
          return false;
      }
      ActionToIdentityVerification that = (ActionToIdentityVerification) object;
      if (arguments.containsKey("identityVerificationResponse") != that.arguments.containsKey("identityVerificationResponse")) {
        return false;
      }
      // Null-safe comparison: two null responses count as equal, and a null against a non-null
      // response does not.
      if (getIdentityVerificationResponse() != null ? !getIdentityVerificationResponse().equals(that.getIdentityVerificationResponse()) : that.getIdentityVerificationResponse() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getIdentityVerificationResponse() != null ? getIdentityVerificationResponse().hashCode() : 0);
      // Mixes in the action id after the response hash; with a null response the result is 31 *
      // (31 * 1 + 0) + actionId, that is 961 + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionIdentityVerificationFormFragmentToIdentityVerificationFragment(actionId=" + getActionId() + "){"
          + "identityVerificationResponse=" + getIdentityVerificationResponse()
          + "}";
    }
  }
}
