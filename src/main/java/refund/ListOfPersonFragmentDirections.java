/*
 * Builds the one navigation action from the passenger list to the payment step. The constructor
 * checks identifier, tripType, reason and passengerInfo for null in that order, storing each in a
 * map as it passes. getArguments then builds a new Bundle under the same four keys that
 * ChargeTypeHelper.fromBundle requires, so the key names in the two places must match.
 */
package refund;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import ir.mimelin.android.R;
import java.util.HashMap;
import ir.mimelin.android.data.model.api.flight.PersonId;
import java.io.Serializable;

/**
 * From the passenger list to the payment step, carrying the picked passengers as passengerInfo.
 */
public class ListOfPersonFragmentDirections {
  /**
   * The private constructor means the class only holds the static factory; it is never
   * instantiated.
   */
  private ListOfPersonFragmentDirections() {
  }

  @NonNull
  public static ActionListOfPersonFragment actionListOfPersonFragment(@NonNull String identifier, @NonNull String tripType, @NonNull String reason, @NonNull PersonId passengerInfo) {
    // The factory forwards to the private constructor, which makes this the only way to build the
    // action.
    return new ActionListOfPersonFragment(identifier, tripType, reason, passengerInfo);
  }

  public static class ActionListOfPersonFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionListOfPersonFragment(@NonNull String identifier, @NonNull String tripType, @NonNull String reason, @NonNull PersonId passengerInfo) {
      // Each value is stored right after its check. A null reason therefore throws with identifier
      // and tripType already in the map, but the half-built action is never returned.
      if (identifier == null) {
        throw new IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("identifier", identifier);
      if (tripType == null) {
        throw new IllegalArgumentException("Argument \"tripType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tripType", tripType);
      if (reason == null) {
        throw new IllegalArgumentException("Argument \"reason\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("reason", reason);
      if (passengerInfo == null) {
        throw new IllegalArgumentException("Argument \"passengerInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("passengerInfo", passengerInfo);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so editing it does not change this action's map.
      Bundle __result = new Bundle();
      __result.putString("identifier", (String) arguments.get("identifier"));
      __result.putString("tripType", (String) arguments.get("tripType"));
      __result.putString("reason", (String) arguments.get("reason"));
      // PersonId goes in as a Serializable, which is the form ChargeTypeHelper reads back with
      // getSerializable.
      __result.putSerializable("passengerInfo", (Serializable) arguments.get("passengerInfo"));
      return __result;
    }

    @Override
    public int getActionId() {
      // The id is the same for every instance, whatever arguments it carries.
      return R.id.action_listOfPersonFragment;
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

    @NonNull
    public PersonId getPassengerInfo() {
      return (PersonId) arguments.get("passengerInfo");
    }
  }
}
