/*
 * Concrete binding for a layout with a ConstraintLayout root, three ListItemView widgets, a
 * TextView, two plain Views and a MaterialButton. The static table maps seven ids to slots 1 to 7,
 * and mapBindings fills an eight-slot array with the root at slot 0. The second constructor passes
 * the slots to ListItemsBinding in that class's parameter order. No variables are bound, so
 * dirtyFlags only signals a pending rebind.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;
import ir.mimelin.android.widget.ListItemView;

public class ListItemsBindingImpl extends ListItemsBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list_items_view_1, 1);
    sViewsWithIds.put(R.id.list_items_view_2, 2);
    sViewsWithIds.put(R.id.list_items_view_3, 3);
    sViewsWithIds.put(R.id.list_items_view_4, 4);
    sViewsWithIds.put(R.id.list_items_view_5, 5);
    sViewsWithIds.put(R.id.list_items_view_6, 6);
    // R.id.action_button takes slot 7, which the constructor casts to MaterialButton and passes as
    // its first argument.
    sViewsWithIds.put(R.id.action_button, 7);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Set to -1, which is nonzero, so hasPendingBindings is true until the first executeBindings.
   */
  public long dirtyFlags = -1;

  public ListItemsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 8 is the seven mapped ids plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public ListItemsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's order, not slot order: slots 4, 6 and 2 go in as ListItemView,
    // slot 1 as TextView, and slots 3 and 5 as plain View. A view of another type in any slot
    // throws ClassCastException here.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[7]
        , (ListItemView) bindings[4]
        , (ListItemView) bindings[6]
        , (ListItemView) bindings[2]
        , (TextView) bindings[1]
        , (View) bindings[3]
        , (View) bindings[5]
    );
    // Slot 0 is the root; it is kept in this class's own field rather than passed to the parent.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    // requestRebind schedules executeBindings, which only clears the flag.
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Only the flag is cleared; no view is written, since there are no variables to apply.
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
