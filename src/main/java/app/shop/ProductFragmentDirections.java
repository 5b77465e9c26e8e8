package app.shop;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** The navigation action that leaves a product's page: to the order form. */
public class ProductFragmentDirections {
  private ProductFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionProductFragmentToProductReserveFragment() {
    return new ActionOnlyNavDirections(R.id.action_productFragment_to_productReserveFragment);
  }
}
