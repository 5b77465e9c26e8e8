/*
 * Concrete binding for the toolbar layout with a MotionLayout root. The static table maps four ids
 * to slots 1 to 4, and mapBindings fills a five-slot array with the root in slot 0. The second
 * constructor passes the slots up in the parent's order. No variables are bound, so dirtyFlags
 * only tracks a pending rebind: invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import ir.mimelin.android.widget.CustomToolbar;

public class MotionToolbarBindingImpl extends MotionToolbarBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // R.id.toolbar is slot 1, which becomes the parent's toolbar argument.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.left_frame, 2);
    sViewsWithIds.put(R.id.back_image, 3);
    sViewsWithIds.put(R.id.right_frame, 4);
  }

  /**
   * Set to -1, which is nonzero, so a rebind counts as pending from construction on.
   */
  public long dirtyFlags = -1;

  public MotionToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 5 is the four mapped ids plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public MotionToolbarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Order is root (slot 0), back image (3), left frame (2), toolbar (1) and right frame (4);
    // each cast must match the view type found in that slot.
    super(bindingComponent, root, 0
        , (MotionLayout) bindings[0]
        , (ImageView) bindings[3]
        , (FrameLayout) bindings[2]
        , (CustomToolbar) bindings[1]
        , (FrameLayout) bindings[4]
    );
    // motionLayout is the parent field holding slot 0; its tag is cleared before setRootTag stores
    // this binding on root.
    this.motionLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because no variables are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
