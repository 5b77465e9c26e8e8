/*
 * Builds the navigation action from the reason step to the passenger list. The static factory
 * passes identifier, tripType and reason to the action's constructor. The constructor rejects any
 * null and stores each value in a string-keyed map. getArguments copies that map into a Bundle
 * under the same keys, and getActionId names the route the navigator follows.
 */
package refundreason;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import ir.mimelin.android.R;
import java.util.HashMap;

/**
 * From the reason step to the passenger list, carrying the reason string.
 */
public class ReasonFragmentDirections {
  /**
   * Private, so the class serves only as a holder for its static factory.
   */
  private ReasonFragmentDirections() {
  }

  @NonNull
  public static ActionReasonFragmentToListFragment actionReasonFragmentToListFragment(@NonNull String identifier, @NonNull String tripType, @NonNull String reason) {
    return new ActionReasonFragmentToListFragment(identifier, tripType, reason);
  }

  public static class ActionReasonFragmentToListFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionReasonFragmentToListFragment(@NonNull String identifier, @NonNull String tripType, @NonNull String reason) {
      if (identifier == null) {
        throw new IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("identifier", identifier);
      if (tripType == null) {
        throw new IllegalArgumentException("Argument \"tripType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tripType", tripType);
      // Java callers can still pass null despite @NonNull, so each argument is checked in order,
      // and the first null one aborts construction with its name in the message.
      if (reason == null) {
        throw new IllegalArgumentException("Argument \"reason\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("reason", reason);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changes to a returned Bundle do not reach the
      // stored map.
      Bundle __result = new Bundle();
      __result.putString("identifier", (String) arguments.get("identifier"));
      __result.putString("tripType", (String) arguments.get("tripType"));
      __result.putString("reason", (String) arguments.get("reason"));
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_reasonFragment_to_listFragment;
    }

    @NonNull
    public String getIdentifier() {
      return (String) arguments.get("identifier");
    }

    @NonNull
    public String getTripType() {
      return (String) arguments.get("tripType");
    }

    @NonNull
    public String getReason() {
      return (String) arguments.get("reason");
    }
  }
}
