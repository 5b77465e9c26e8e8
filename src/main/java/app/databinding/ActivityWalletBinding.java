/*
 * Resolves the wallet screen's views into a ToolbarButtonBinding and keeps the LinearLayout root
 * for itself. mapBindings fills seven slots from sViewsWithIds. Slots 1 to 6 go to the superclass
 * constructor in slot order, and slot 0 becomes mboundView0.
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
 * Binds layout/activity_wallet for ToolbarButtonBinding (the mapper's class for that layout). No variables: views are only
 * resolved.
 */
public class ActivityWalletBinding extends ToolbarButtonBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // There are no included layouts, so mapBindings resolves only this layout's own views.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.button, 1);
    sViewsWithIds.put(R.id.card, 2);
    sViewsWithIds.put(R.id.constraint, 3);
    sViewsWithIds.put(R.id.frame_bottom, 4);
    sViewsWithIds.put(R.id.frame_top, 5);
    sViewsWithIds.put(R.id.text, 6);
  }

  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public long mDirtyFlags = -1;

  public ActivityWalletBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityWalletBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast type must match the view found in that slot, or the constructor throws
    // ClassCastException while the layout is being bound.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flags to 1 and asks for a rebind; executeBindings then sets them back to 0 without
    // touching any view.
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
   * Refuses every variable id with false, since nothing here is bound through a variable.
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
