/*
 * Wraps the navigation Bundle handed to the finalize step and reads its five entries by key: two
 * serialized DebitCards and three strings.
 */
package contract;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import ir.mimelin.android.data.database.repository.debitcard.DebitCard;

/** The finalize step's arguments (MoneyTransferNavDirections.initiate). */
public class MoneyTransferFinalizeArgs implements NavArgs {
  private final Bundle bundle;

  private MoneyTransferFinalizeArgs(Bundle bundle) {
    this.bundle = bundle;
  }

  @NonNull
  public static MoneyTransferFinalizeArgs fromBundle(@NonNull Bundle bundle) {
    // The class loader is set on the Bundle before the serialized cards are read back, so that
    // DebitCard can be resolved.
    bundle.setClassLoader(MoneyTransferFinalizeArgs.class.getClassLoader());
    return new MoneyTransferFinalizeArgs(bundle);
  }

  @NonNull
  public DebitCard getSourceCard() {
    return (DebitCard) bundle.getSerializable("sourceCard");
  }

  @NonNull
  public DebitCard getDestinationCard() {
    return (DebitCard) bundle.getSerializable("destinationCard");
  }

  @NonNull
  public String getIdentifier() {
    // A missing key reads as the empty string, not null; amount and description behave the same
    // way.
    return bundle.getString("identifier", "");
  }

  @NonNull
  public String getAmount() {
    return bundle.getString("amount", "");
  }

  @NonNull
  public String getDescription() {
    return bundle.getString("description", "");
  }
}
