/*
 * Wraps the bank portal step's Bundle and reads the source card, the destination card and the
 * description from it on each call, rather than copying them up front.
 */
package viewmodel;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import ir.mimelin.android.data.database.repository.debitcard.DebitCard;

/** The bank portal step's arguments (MoneyTransferNavDirections.result). */
public class NavigateToBankPortalViewModel implements NavArgs {
  private final Bundle bundle;

  private NavigateToBankPortalViewModel(Bundle bundle) {
    this.bundle = bundle;
  }

  @NonNull
  public static NavigateToBankPortalViewModel fromBundle(@NonNull Bundle bundle) {
    // Setting the class loader first lets the Bundle unmarshal the app's DebitCard class when
    // getSerializable runs.
    bundle.setClassLoader(NavigateToBankPortalViewModel.class.getClassLoader());
    return new NavigateToBankPortalViewModel(bundle);
  }

  @NonNull
  public DebitCard getCard() {
    return (DebitCard) bundle.getSerializable("card");
  }

  @NonNull
  public DebitCard getDestinationCard() {
    return (DebitCard) bundle.getSerializable("destinationCard");
  }

  /** The amount typed, in rial. */
  @NonNull
  public String getDescription() {
    return bundle.getString("description", "");
  }
}
