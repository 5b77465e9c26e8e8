/*
 * Builds the NavDirections for the two exits from the category page: one with no arguments, and
 * one that carries a store id in its Bundle under "storeId". The store action holds its id in a
 * final field and compares by it.
 */
package directions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/**
 * Navigation actions that leave the shop's category page: to a product's page, and to a store's
 * page (which takes the store's id as "storeId").
 */
public class CategoryFragmentDirections {
  /**
   * Private, so only the static factories are used.
   */
  private CategoryFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCategoryFragmentToProductFragment() {
    return new ActionOnlyNavDirections(R.id.action_categoryFragment_to_productFragment);
  }

  @NonNull
  public static ActionCategoryFragmentToStoreFragment actionCategoryFragmentToStoreFragment(
      @NonNull String storeId) {
    return new ActionCategoryFragmentToStoreFragment(storeId);
  }

  public static class ActionCategoryFragmentToStoreFragment implements NavDirections {
    private final String storeId;

    private ActionCategoryFragmentToStoreFragment(@NonNull String storeId) {
      // @NonNull is only an annotation, so a Java caller can still pass null; this check fails at
      // construction instead of later in getArguments.
      if (storeId == null) {
        throw new IllegalArgumentException("Argument \"storeId\" is marked as non-null but was passed a null value.");
      }
      this.storeId = storeId;
    }

    @NonNull
    public String getStoreId() {
      return storeId;
    }

    @Override
    public int getActionId() {
      return R.id.action_categoryFragment_to_storeFragment;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // A new Bundle on every call, so changing it does not alter this action.
      Bundle __result = new Bundle();
      __result.putString("storeId", storeId);
      return __result;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionCategoryFragmentToStoreFragment that = (ActionCategoryFragmentToStoreFragment) object;
      return storeId.equals(that.storeId);
    }

    @Override
    public int hashCode() {
      // Equal actions share one storeId and one action id, so they hash alike, as equals requires;
      // two actions for "s1" match.
      return 31 * getActionId() + storeId.hashCode();
    }
  }
}
