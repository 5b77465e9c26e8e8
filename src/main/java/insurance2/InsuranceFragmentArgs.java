/*
 * Carries the navigation arguments for a destination that needs one non-null String, identifier.
 * fromBundle reads it out of a Bundle and keeps it in a map. Equality, hashing and toString all go
 * through getIdentifier, so two instances match when both hold the same identifier.
 */
package insurance2;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class InsuranceFragmentArgs implements NavArgs {
    public final HashMap values = new HashMap();

    public static InsuranceFragmentArgs fromBundle(Bundle bundle) {
        InsuranceFragmentArgs __result = new InsuranceFragmentArgs();
        // The bundle's class loader is set to this class's loader before any value is read from
        // it.
        bundle.setClassLoader(InsuranceFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("identifier")) {
            String identifier = bundle.getString("identifier");
            if (identifier == null) {
                throw new IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("identifier", identifier);
        } else {
            // A missing key and a present key holding null both end in IllegalArgumentException,
            // so any returned instance has a non-null identifier.
            throw new IllegalArgumentException("Required argument \"identifier\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public String getIdentifier() {
        return (String) values.get("identifier");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || InsuranceFragmentArgs.class != object.getClass()) {
            return false;
        }
        InsuranceFragmentArgs that = (InsuranceFragmentArgs) object;
        if (values.containsKey("identifier") != that.values.containsKey("identifier")) {
            return false;
        }
        if (getIdentifier() != null ? !getIdentifier().equals(that.getIdentifier()) : that.getIdentifier() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The result starts from 1, so the value is 31 plus the identifier's hash; with no
        // identifier it is 31.
        result = 31 * result + (getIdentifier() != null ? getIdentifier().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MyInsuranceFragmentArgs{" +
                "identifier=" + getIdentifier() +
                "}";
    }
}
