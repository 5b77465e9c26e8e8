/*
 * Reads the referral-code screen's navigation arguments out of a Bundle into a map keyed by
 * argument name, and the two getters cast them back out. fromBundle throws
 * IllegalArgumentException unless both keys are present and phone is non-null.
 */
package app.ui.message;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.auth.PreRegisterResponse;

import java.util.HashMap;

/**
 * The arguments of the referral-code screen (auth_nav_graph's authReferId): the phone, required,
 * and the answer of its number check, which may be null.
 */
public class TransactionsViewModel implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static TransactionsViewModel fromBundle(Bundle bundle) {
    TransactionsViewModel __result = new TransactionsViewModel();
    // Lets getSerializable resolve PreRegisterResponse with the app's class loader when it unpacks
    // the value.
    bundle.setClassLoader(TransactionsViewModel.class.getClassLoader());
    if (bundle.containsKey("phone")) {
      String phone = bundle.getString("phone");
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phone", phone);
    } else {
      throw new IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("response")) {
      // A present key with a null value is accepted, so getResponse can return null.
      __result.arguments.put("response", (PreRegisterResponse) bundle.getSerializable("response"));
    } else {
      throw new IllegalArgumentException("Required argument \"response\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public String getPhone() {
    return (String) arguments.get("phone");
  }

  public PreRegisterResponse getResponse() {
    return (PreRegisterResponse) arguments.get("response");
  }

  @Override
  public String toString() {
    return "TransactionsViewModel{"
        + "phone=" + getPhone()
        + ", response=" + getResponse()
        + "}";
  }
}
