/*
 * Reads the status step's argument, a required IdentityVerificationResponse under the key
 * "response", from a navigation Bundle and exposes it through getResponse. fromBundle rejects a
 * Bundle without that key by throwing IllegalArgumentException, so it never returns an empty
 * instance. equals and hashCode depend only on the stored response.
 */
package identity;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The arguments of the status step (VerificationStatusFragment). As the start destination it has
 * none; the code step hands it a response carrying only a message.
 */
public class VerificationStatusFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static VerificationStatusFragmentArgs fromBundle(Bundle bundle) {
    VerificationStatusFragmentArgs __result = new VerificationStatusFragmentArgs();
    // Setting the class loader lets the Bundle rebuild the response class when it unparcels the
    // stored value.
    bundle.setClassLoader(VerificationStatusFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("response")) {
      if (Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) || Serializable.class.isAssignableFrom(IdentityVerificationResponse.class)) {
        // The value is read untyped and cast, so another type under "response" throws
        // ClassCastException.
        IdentityVerificationResponse response = (IdentityVerificationResponse) bundle.get("response");
        if (response == null) {
          throw new IllegalArgumentException("Argument \"response\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("response", response);
      } else {
        throw new UnsupportedOperationException(IdentityVerificationResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"response\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public IdentityVerificationResponse getResponse() {
    return (IdentityVerificationResponse) arguments.get("response");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || VerificationStatusFragmentArgs.class != object.getClass()) {
        return false;
    }
    VerificationStatusFragmentArgs that = (VerificationStatusFragmentArgs) object;
    if (arguments.containsKey("response") != that.arguments.containsKey("response")) {
      return false;
    }
    // A null and a non-null response differ, while two nulls match.
    if (getResponse() != null ? !getResponse().equals(that.getResponse()) : that.getResponse() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For a null response the hash is 31*1+0 = 31.
    result = 31 * result + (getResponse() != null ? getResponse().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VerificationStatusFragmentArgs{"
        + "response=" + getResponse()
        + "}";
  }
}
