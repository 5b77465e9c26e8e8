/*
 * Builds the binding for the operator radio buttons from the several root views of a merge layout.
 * The four located buttons go to RadioGroupBinding in slot order. No expressions are bound, so the
 * dirty flag only records whether a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.mimelin.android.R;

/**
 * Binds layout/rg_operator_list for RadioGroupBinding (the mapper's class for that layout). No variables: views are only
 * resolved. The layout is a merge: its root views are the four buttons, the first found by its tag.
 */
public class RgOperatorListBinding extends RadioGroupBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Three ids fill slots 1 to 3; with slot 0 this makes the count of 4 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.second_option, 1);
    sViewsWithIds.put(R.id.third_option, 2);
    sViewsWithIds.put(R.id.fourth_option, 3);
  }

  public long mDirtyFlags = -1;

  public RgOperatorListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    // mapBindings walks every view in the array, so an id may sit on any of the merged roots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private RgOperatorListBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    // root[0] stands in as the binding's root, so the array must hold at least one view.
    super(bindingComponent, root[0], 0
        , (androidx.appcompat.widget.AppCompatRadioButton) bindings[0]
        , (androidx.appcompat.widget.AppCompatRadioButton) bindings[1]
        , (androidx.appcompat.widget.AppCompatRadioButton) bindings[2]
        , (androidx.appcompat.widget.AppCompatRadioButton) bindings[3]
        );
    // Clears the first button's plain tag once it has been located.
    this.firstOption.setTag(null);
    // The array overload records this binding on each root view, not only the first.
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
