/*
 * Reads the payment step's four arguments from a Bundle into a map, and writes them back with the
 * same keys. fromBundle checks identifier, tripType, reason and passengerInfo in that order. It
 * throws IllegalArgumentException at the first one that is missing or null, so an object it
 * returns starts with all four. The getters cast from that map, and toBundle writes the same four
 * keys back.
 */
package refund;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.util.HashMap;
import ir.mimelin.android.data.model.api.flight.PersonId;
import java.io.Serializable;

/**
 * The payment step's (PayWayFragment) arguments: the ticket, trip type, reason and the ids of the passengers picked.
 */
public class ChargeTypeHelper implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChargeTypeHelper fromBundle(@NonNull Bundle bundle) {
    ChargeTypeHelper __result = new ChargeTypeHelper();
    // The class loader is set before any read so that getSerializable can rebuild the PersonId
    // object stored under passengerInfo.
    bundle.setClassLoader(ChargeTypeHelper.class.getClassLoader());
    // Absence and null are checked separately: a key present with a null value passes this check
    // and fails the next one, each with its own message.
    if (!bundle.containsKey("identifier")) {
      throw new IllegalArgumentException("Required argument \"identifier\" is missing and does not have an android:defaultValue");
    }
    String identifier = bundle.getString("identifier");
    if (identifier == null) {
      throw new IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("identifier", identifier);
    if (!bundle.containsKey("tripType")) {
      throw new IllegalArgumentException("Required argument \"tripType\" is missing and does not have an android:defaultValue");
    }
    String tripType = bundle.getString("tripType");
    if (tripType == null) {
      throw new IllegalArgumentException("Argument \"tripType\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("tripType", tripType);
    if (!bundle.containsKey("reason")) {
      throw new IllegalArgumentException("Required argument \"reason\" is missing and does not have an android:defaultValue");
    }
    String reason = bundle.getString("reason");
    if (reason == null) {
      throw new IllegalArgumentException("Argument \"reason\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("reason", reason);
    if (!bundle.containsKey("passengerInfo")) {
      throw new IllegalArgumentException("Required argument \"passengerInfo\" is missing and does not have an android:defaultValue");
    }
    // The cast throws ClassCastException if the key holds a Serializable of some other type; only
    // a null value reaches the check below.
    PersonId passengerInfo = (PersonId) bundle.getSerializable("passengerInfo");
    if (passengerInfo == null) {
      throw new IllegalArgumentException("Argument \"passengerInfo\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("passengerInfo", passengerInfo);
    return __result;
  }

  @NonNull
  public String getIdentifier() {
    // Each getter casts what the map holds. Since the map is public, a value of the wrong type put
    // there later fails at this cast, not when it was stored.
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

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the same keys fromBundle reads, so passing the result to fromBundle gives back an
    // equal set of arguments.
    __result.putString("identifier", (String) arguments.get("identifier"));
    __result.putString("tripType", (String) arguments.get("tripType"));
    __result.putString("reason", (String) arguments.get("reason"));
    // passengerInfo is written as a Serializable, the same form in which fromBundle reads it back.
    __result.putSerializable("passengerInfo", (Serializable) arguments.get("passengerInfo"));
    return __result;
  }
}
