/*
 * Builds a CarBodyOffersBinding over an inflated fragment_car_body_offers root by looking up nine
 * views by id and handing them to the superclass constructor. It binds no variables; invalidateAll
 * sets the dirty flag and executeBindings clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import databinding.CarBodyOffersBinding;
import ir.mimelin.android.R;

/**
 * Binding of layout/fragment_car_body_offers (CarBodyOffersBinding): its views, found by id.
 */
public class FragmentCarBodyOffersBinding extends CarBodyOffersBinding {

  public long mDirtyFlags = -1;

  public FragmentCarBodyOffersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The lookups run in the order the superclass constructor takes its arguments: the list, two
    // checks, four switches, the empty-state layout and the description. An id that is absent from
    // the layout passes null.
    super(bindingComponent, root, 0, root.findViewById(R.id.offers_list), root.findViewById(R.id.cover_price_check),
        root.findViewById(R.id.discount_check), root.findViewById(R.id.first_switch),
        root.findViewById(R.id.second_switch), root.findViewById(R.id.third_switch),
        root.findViewById(R.id.fourth_switch), root.findViewById(R.id.ll_empty_state), root.findViewById(R.id.tv_desc));
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * No variable is accepted; every id returns false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
