package store;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** The navigation action that leaves the store page: to a product's page. */
public class StoreFragmentDirections {
  private StoreFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionStoreFragmentToProductFragment() {
    return new ActionOnlyNavDirections(R.id.action_storeFragment_to_productFragment);
  }
}
