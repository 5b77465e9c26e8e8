package store;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * The store page's arguments (StoreFragment, read through navArgs): the id of the store on show,
 * as the category page's directions and ShopActivity put it.
 */
public class StoreFragmentArgs implements NavArgs {
  private final String storeId;

  private StoreFragmentArgs(@NonNull String storeId) {
    this.storeId = storeId;
  }

  @NonNull
  public static StoreFragmentArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(StoreFragmentArgs.class.getClassLoader());
    String storeId = bundle.getString("storeId");
    if (storeId == null) {
      throw new IllegalArgumentException("Required argument \"storeId\" is missing and does not have an android:defaultValue");
    }
    return new StoreFragmentArgs(storeId);
  }

  @NonNull
  public String getStoreId() {
    return storeId;
  }
}
