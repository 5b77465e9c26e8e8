package directions;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import ir.mimelin.android.R;
import ir.mimelin.android.data.database.repository.debitcard.DebitCard;

/**
 * The card-to-card graph's actions (money_transfer_nav_graph): to the finalize step of a transfer
 * begun (initiate), or to the bank's portal for a bank that makes the transfer itself (result).
 */
public final class MoneyTransferNavDirections {
  private MoneyTransferNavDirections() {
  }

  @NonNull
  public static NavDirections initiate(@NonNull DebitCard sourceCard, @NonNull String amount,
      @NonNull DebitCard destinationCard, @NonNull String identifier, @NonNull String description) {
    Bundle args = new Bundle();
    args.putSerializable("sourceCard", sourceCard);
    args.putString("amount", amount);
    args.putSerializable("destinationCard", destinationCard);
    args.putString("identifier", identifier);
    args.putString("description", description);
    return new Action(R.id.action_initiate, args);
  }

  /** The portal's arguments: the source card, the amount typed (its "description") and the destination card. */
  @NonNull
  public static NavDirections result(@NonNull DebitCard card, @NonNull String description,
      @NonNull DebitCard destinationCard) {
    Bundle args = new Bundle();
    args.putSerializable("card", card);
    args.putString("description", description);
    args.putSerializable("destinationCard", destinationCard);
    return new Action(R.id.action_result, args);
  }

  private static final class Action implements NavDirections {
    private final int actionId;
    private final Bundle arguments;

    Action(int actionId, Bundle arguments) {
      this.actionId = actionId;
      this.arguments = arguments;
    }

    @Override
    public int getActionId() {
      return actionId;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      return arguments;
    }
  }
}
