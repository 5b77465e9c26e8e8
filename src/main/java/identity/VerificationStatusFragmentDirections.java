/*
 * Offers two navigation actions from the status step, each carrying one required
 * IdentityVerificationResponse under the same key. They differ only in their action id resource.
 * Each static factory calls its action's constructor, which refuses null and stores the response
 * in the action's public map. When navigation runs, getArguments copies the map into a Bundle,
 * choosing putParcelable or putSerializable by the response class, and getActionId names the
 * route. Because equals checks the exact class first, a start action and an edit action holding
 * the same response never compare equal.
 */
package identity;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Actions leaving the status step for the verification form (start, or edit once verified).
 */
public class VerificationStatusFragmentDirections {
  /**
   * The constructor is private, so only the static factories are used.
   */
  private VerificationStatusFragmentDirections() {
  }

  /**
   * The factory chosen decides only the action id; the argument handling is the same for both.
   */
  public static ActionVerificationStatusToStartVerification actionVerificationStatusToStartVerification(IdentityVerificationResponse identityVerificationResponse) {
    return new ActionVerificationStatusToStartVerification(identityVerificationResponse);
  }

  public static ActionVerificationStatusToEditVerification actionVerificationStatusToEditVerification(IdentityVerificationResponse identityVerificationResponse) {
    return new ActionVerificationStatusToEditVerification(identityVerificationResponse);
  }

  public static class ActionVerificationStatusToStartVerification implements NavDirections {
    /**
     * This map is the one store that getArguments, the getter, equals and hashCode read.
     */
    public final HashMap arguments = new HashMap();

    public ActionVerificationStatusToStartVerification(IdentityVerificationResponse identityVerificationResponse) {
      // Null is refused at construction, so the map starts with a non-null response.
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
        // The class decides the route: a Parcelable class uses putParcelable, and otherwise a
        // Serializable class uses putSerializable. A class that is neither throws
        // UnsupportedOperationException only when the Bundle is built. A null value would pass
        // through the Parcelable branch as a null entry.
        if (Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) || identityVerificationResponse == null) {
          __result.putParcelable("identityVerificationResponse", Parcelable.class.cast(identityVerificationResponse));
        } else if (Serializable.class.isAssignableFrom(IdentityVerificationResponse.class)) {
          __result.putSerializable("identityVerificationResponse", Serializable.class.cast(identityVerificationResponse));
        } else {
          throw new UnsupportedOperationException(IdentityVerificationResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_verificationStatus_to_startVerification;
    }

    public IdentityVerificationResponse getIdentityVerificationResponse() {
      return (IdentityVerificationResponse) arguments.get("identityVerificationResponse");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || ActionVerificationStatusToStartVerification.class != object.getClass()) {
          return false;
      }
      ActionVerificationStatusToStartVerification that = (ActionVerificationStatusToStartVerification) object;
      if (arguments.containsKey("identityVerificationResponse") != that.arguments.containsKey("identityVerificationResponse")) {
        return false;
      }
      // Two null responses match, but one null against a non-null response does not.
      if (getIdentityVerificationResponse() != null ? !getIdentityVerificationResponse().equals(that.getIdentityVerificationResponse()) : that.getIdentityVerificationResponse() != null) {
        return false;
      }
      // The id is compared after the class and response checks.
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked through: with a null response the first step gives 31, and the second gives 961
      // plus the action id.
      result = 31 * result + (getIdentityVerificationResponse() != null ? getIdentityVerificationResponse().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The printed text includes the numeric action id, so the two actions print differently even
      // with the same response.
      return "ActionVerificationStatusToStartVerification(actionId=" + getActionId() + "){"
          + "identityVerificationResponse=" + getIdentityVerificationResponse()
          + "}";
    }
  }

  public static class ActionVerificationStatusToEditVerification implements NavDirections {
    /**
     * This action has the same layout as the start action. Only its action id and the class that
     * equals checks differ.
     */
    public final HashMap arguments = new HashMap();

    public ActionVerificationStatusToEditVerification(IdentityVerificationResponse identityVerificationResponse) {
      // The same null rule applies as for the start action: the response must be non-null.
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
        // The same class-based choice between putParcelable and putSerializable applies. A class
        // that is neither throws when the Bundle is built.
        if (Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) || identityVerificationResponse == null) {
          __result.putParcelable("identityVerificationResponse", Parcelable.class.cast(identityVerificationResponse));
        } else if (Serializable.class.isAssignableFrom(IdentityVerificationResponse.class)) {
          __result.putSerializable("identityVerificationResponse", Serializable.class.cast(identityVerificationResponse));
        } else {
          throw new UnsupportedOperationException(IdentityVerificationResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_verificationStatus_to_editVerification;
    }

    public IdentityVerificationResponse getIdentityVerificationResponse() {
      return (IdentityVerificationResponse) arguments.get("identityVerificationResponse");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || ActionVerificationStatusToEditVerification.class != object.getClass()) {
          return false;
      }
      ActionVerificationStatusToEditVerification that = (ActionVerificationStatusToEditVerification) object;
      if (arguments.containsKey("identityVerificationResponse") != that.arguments.containsKey("identityVerificationResponse")) {
        return false;
      }
      // The comparison handles null in the same way as the start action.
      if (getIdentityVerificationResponse() != null ? !getIdentityVerificationResponse().equals(that.getIdentityVerificationResponse()) : that.getIdentityVerificationResponse() != null) {
        return false;
      }
      // Actions of this class are equal only when both the response and the id match.
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The response's hash, or 0 for null, is combined with this action's id. The id differs from
      // the start action's, so the same response usually hashes differently here.
      result = 31 * result + (getIdentityVerificationResponse() != null ? getIdentityVerificationResponse().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVerificationStatusToEditVerification(actionId=" + getActionId() + "){"
          + "identityVerificationResponse=" + getIdentityVerificationResponse()
          + "}";
    }
  }
}
