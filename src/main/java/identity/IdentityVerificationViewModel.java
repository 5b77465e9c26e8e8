/*
 * Reads the review step's single required argument back out of a navigation Bundle and exposes it
 * through getState. fromBundle fills the map after checking that the key is present, that the
 * class is serialisable and that the value is non-null. It stores the value under the same key the
 * sending action writes. equals and hashCode look only at that stored response.
 */
package identity;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The arguments of the review step (IdentityVerificationFragment): the verification data the form
 * step handed on, under the key the form's directions use.
 */
public class IdentityVerificationViewModel implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static IdentityVerificationViewModel fromBundle(Bundle bundle) {
    IdentityVerificationViewModel __result = new IdentityVerificationViewModel();
    // The Bundle needs this class loader to rebuild a custom Parcelable or Serializable from its
    // parcelled form. Without it, reading the response may fail to find the class.
    bundle.setClassLoader(IdentityVerificationViewModel.class.getClassLoader());
    // The checks run in this order. A missing key throws IllegalArgumentException, and a class
    // that is neither Parcelable nor Serializable throws UnsupportedOperationException. A stored
    // null throws IllegalArgumentException.
    if (bundle.containsKey("identityVerificationResponse")) {
      if (Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) || Serializable.class.isAssignableFrom(IdentityVerificationResponse.class)) {
        // bundle.get returns the value untyped. If a value of another type sits under the key,
        // this cast throws ClassCastException.
        IdentityVerificationResponse identityVerificationResponse = (IdentityVerificationResponse) bundle.get("identityVerificationResponse");
        if (identityVerificationResponse == null) {
          throw new IllegalArgumentException("Argument \"identityVerificationResponse\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("identityVerificationResponse", identityVerificationResponse);
      } else {
        throw new UnsupportedOperationException(IdentityVerificationResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"identityVerificationResponse\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public IdentityVerificationResponse getState() {
    return (IdentityVerificationResponse) arguments.get("identityVerificationResponse");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || IdentityVerificationViewModel.class != object.getClass()) {
        return false;
    }
    IdentityVerificationViewModel that = (IdentityVerificationViewModel) object;
    if (arguments.containsKey("identityVerificationResponse") != that.arguments.containsKey("identityVerificationResponse")) {
      return false;
    }
    // The comparison handles null: both null counts as equal, and exactly one null does not.
    if (getState() != null ? !getState().equals(that.getState()) : that.getState() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a null response this gives 31*1+0 = 31. Otherwise it gives 31 plus the response's own
    // hash.
    result = 31 * result + (getState() != null ? getState().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IdentityVerificationViewModel{"
        + "identityVerificationResponse=" + getState()
        + "}";
  }
}
