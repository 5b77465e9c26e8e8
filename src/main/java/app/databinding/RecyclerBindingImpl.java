/*
 * Concrete binding whose root is a LinearLayout holding a RecyclerView at R.id.list. The table
 * maps that one id to slot 1, and mapBindings fills a two-slot array. The RecyclerView goes to the
 * InflaterUtils constructor, while the root stays in this class's container field. No variables
 * are bound, so dirtyFlags only tracks whether a rebind is pending.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

public class RecyclerBindingImpl extends InflaterUtils {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // R.id.list is slot 1, the only argument passed up besides the component, root and field
    // count.
    sViewsWithIds.put(R.id.list, 1);
  }

  @NonNull
  public final LinearLayout container;

  /**
   * Set to -1, which is nonzero, so a rebind counts as pending from construction on.
   */
  public long dirtyFlags = -1;

  public RecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 2 is the list slot plus slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public RecyclerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
    );
    // Slot 0 always holds the root, cast here to LinearLayout.
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    // Sets dirtyFlags to 1 and schedules a rebind; executeBindings then clears it without touching
    // the RecyclerView.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
