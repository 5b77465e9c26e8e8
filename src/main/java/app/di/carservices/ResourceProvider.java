/*
 * Each method builds a fresh ActionOnlyNavDirections for one contract screen ID, with no arguments
 * attached. Nothing is cached, so every call returns a new object for a navigate call.
 */
package app.di.carservices;

import ir.mimelin.android.R;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class ResourceProvider {
    public static NavDirections provideResourceOne() {
        return new ActionOnlyNavDirections(R.id.fragment_contract_main);
    }

    public static NavDirections provideResourceTwo() {
        return new ActionOnlyNavDirections(R.id.fragment_contract_problem);
    }

    public static NavDirections provideResourceThree() {
        return new ActionOnlyNavDirections(R.id.fragment_contract_take);
    }

    public static NavDirections provideResourceFour() {
        return new ActionOnlyNavDirections(R.id.fragment_contract_technical);

    }
}
