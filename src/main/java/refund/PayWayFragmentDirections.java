package refund;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/**
 * From the payment step to the refund's result, once the refund is accepted.
 */
public class PayWayFragmentDirections {
  private PayWayFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPayWayFragmentToResultRefunfFragment() {
    return new ActionOnlyNavDirections(R.id.action_payWayFragment_to_resultRefunfFragment);
  }
}
