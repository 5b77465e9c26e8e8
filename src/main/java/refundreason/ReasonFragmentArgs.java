/*
 * Reads the reason step's two required string arguments out of a navigation Bundle into a
 * string-keyed map, and writes them back out. fromBundle checks that each key is present and
 * non-null, and throws IllegalArgumentException otherwise. The getters cast the stored values back
 * to String, and toBundle puts both values under the same keys that fromBundle reads.
 */
package refundreason;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.util.HashMap;

/**
 * The refund reason step's arguments: the ticket's identifier and its trip type ("departure" or "return").
 */
public class ReasonFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static ReasonFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ReasonFragmentArgs __result = new ReasonFragmentArgs();
    // Sets the class loader before any read, so the Bundle unparcels with this app's classes.
    bundle.setClassLoader(ReasonFragmentArgs.class.getClassLoader());
    if (!bundle.containsKey("identifier")) {
      throw new IllegalArgumentException("Required argument \"identifier\" is missing and does not have an android:defaultValue");
    }
    // A key that is present but holds null passes the containsKey check and is rejected on the
    // next line, so a missing key and a null value each get their own message.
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
    return __result;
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
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putString("identifier", (String) arguments.get("identifier"));
    __result.putString("tripType", (String) arguments.get("tripType"));
    return __result;
  }
}
