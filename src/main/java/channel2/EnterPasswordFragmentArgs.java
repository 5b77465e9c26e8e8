/*
 * Reads the password screen's navigation arguments from a Bundle into a map and exposes the phone
 * number. fromBundle throws IllegalArgumentException when the key is absent or holds null, so
 * getPhoneNumber returns a non-null string on any instance that fromBundle builds.
 */
package channel2;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Holds the one required argument under the key "phoneNumber" (auth_nav_graph).
 */
public class EnterPasswordFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static EnterPasswordFragmentArgs fromBundle(Bundle bundle) {
    EnterPasswordFragmentArgs __result = new EnterPasswordFragmentArgs();
    // Sets the class loader the bundle uses when it unpacks its values.
    bundle.setClassLoader(EnterPasswordFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("phoneNumber")) {
      String phoneNumber = bundle.getString("phoneNumber");
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phoneNumber", phoneNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public String getPhoneNumber() {
    return (String) arguments.get("phoneNumber");
  }

  @Override
  public String toString() {
    return "EnterPasswordFragmentArgs{"
        + "phoneNumber=" + getPhoneNumber()
        + "}";
  }
}
