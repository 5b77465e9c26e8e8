/*
 * Reads the single required identityVerificationResponse argument from a navigation Bundle into a
 * map-backed holder, and supplies value equality, hashing and a readable string for it. fromBundle
 * is the only code here that fills the map. It fails fast with an exception when the key is
 * absent, when the stored value is null, or when the response type cannot be kept in a Bundle.
 */
package identityverification.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class IdentityVerificationFormFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; after fromBundle succeeds it holds exactly one entry, the response.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static IdentityVerificationFormFragmentArgs fromBundle(Bundle bundle) {
    IdentityVerificationFormFragmentArgs __result = new IdentityVerificationFormFragmentArgs();
    // Points the bundle at this class's class loader so the stored response can be rebuilt from
    // app classes when it is read.
    bundle.setClassLoader(IdentityVerificationFormFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("identityVerificationResponse")) {
      // Tests the declared type, not the stored value, so for a given build either every read
      // takes the cast path or every read throws.
      if (Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) || Serializable.class.isAssignableFrom(IdentityVerificationResponse.class)) {
        IdentityVerificationResponse identityVerificationResponse = (IdentityVerificationResponse) bundle.get("identityVerificationResponse");
        // A present key mapped to null still fails, because the argument is declared non-null.
        if (identityVerificationResponse == null) {
          throw new IllegalArgumentException("Argument \"identityVerificationResponse\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("identityVerificationResponse", identityVerificationResponse);
      } else {
        throw new UnsupportedOperationException(IdentityVerificationResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is rejected because the argument has no default value to fall back on.
      throw new IllegalArgumentException("Required argument \"identityVerificationResponse\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public IdentityVerificationResponse getIdentityVerificationResponse() {
    return (IdentityVerificationResponse) arguments.get("identityVerificationResponse");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || IdentityVerificationFormFragmentArgs.class != object.getClass()) {
        return false;
    }
    IdentityVerificationFormFragmentArgs that = (IdentityVerificationFormFragmentArgs) object;
    // Two holders differ if only one of them has the key, before any values are compared.
    if (arguments.containsKey("identityVerificationResponse") != that.arguments.containsKey("identityVerificationResponse")) {
      return false;
    }
    if (getIdentityVerificationResponse() != null ? !getIdentityVerificationResponse().equals(that.getIdentityVerificationResponse()) : that.getIdentityVerificationResponse() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and folds in the response hash; with a null response the result is 31 * 1 + 0 =
    // 31.
    result = 31 * result + (getIdentityVerificationResponse() != null ? getIdentityVerificationResponse().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IdentityVerificationFormFragmentArgs{"
        + "identityVerificationResponse=" + getIdentityVerificationResponse()
        + "}";
  }
}
