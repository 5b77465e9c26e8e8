/*
 * Resolves the no-internet dialog's views into a ThreeButtonBinding and keeps the LinearLayout
 * root. mapBindings fills seven slots from sViewsWithIds. Slots 1 to 3 hold the left, middle and
 * right buttons, 4 a guideline, 5 an image and 6 a text, and they are passed to the superclass
 * constructor in that order. Slot 0 becomes mboundView0. No variables are bound, so the dirty flag
 * only tracks whether a rebind is pending.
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
 * Binds layout/dialog_no_internet_connection for ThreeButtonBinding (the mapper's class for that layout). No variables: views are only
 * resolved.
 */
public class DialogNoInternetConnectionBinding extends ThreeButtonBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id's value is its slot in the array mapBindings returns; changing a value means
    // changing the matching cast in the constructor too.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.left_button, 1);
    sViewsWithIds.put(R.id.middle_button, 2);
    sViewsWithIds.put(R.id.right_button, 3);
    sViewsWithIds.put(R.id.guideline_rtl, 4);
    sViewsWithIds.put(R.id.image_view6, 5);
    sViewsWithIds.put(R.id.text_view7, 6);
  }

  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public long mDirtyFlags = -1;

  public DialogNoInternetConnectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven is the slot count: the root plus the six mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DialogNoInternetConnectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[3]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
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

  /**
   * Only resets the flag to 0; no view is written.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
