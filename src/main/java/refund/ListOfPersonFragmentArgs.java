/*
 * Reads the passenger list's three string arguments from a Bundle into a map, and writes them back
 * with the same keys. fromBundle throws IllegalArgumentException at the first of identifier,
 * tripType and reason that is missing or null, so it returns either all three or nothing. Unlike
 * the payment step's arguments, these carry no passengerInfo; the list adds it when it moves on.
 */
package refund;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.util.HashMap;

/**
 * The passenger list's arguments: the ticket, its trip type and the reason string picked before.
 */
public class ListOfPersonFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static ListOfPersonFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ListOfPersonFragmentArgs __result = new ListOfPersonFragmentArgs();
    bundle.setClassLoader(ListOfPersonFragmentArgs.class.getClassLoader());
    if (!bundle.containsKey("identifier")) {
      throw new IllegalArgumentException("Required argument \"identifier\" is missing and does not have an android:defaultValue");
    }
    // Bundle.getString gives null both for a null value and for a value that is not a String, so
    // either one fails the check below.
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
    // Only reached once all three strings have passed, so each getter below has a value to return.
    return __result;
  }

  @NonNull
  public String getIdentifier() {
    // Each getter casts its map entry; on an object made with new rather than fromBundle, the map
    // is empty and the getter returns null.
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
  public Bundle toBundle() {
    // A new Bundle is built on every call, so changes to it do not reach this object.
    Bundle __result = new Bundle();
    __result.putString("identifier", (String) arguments.get("identifier"));
    __result.putString("tripType", (String) arguments.get("tripType"));
    __result.putString("reason", (String) arguments.get("reason"));
    return __result;
  }
}
