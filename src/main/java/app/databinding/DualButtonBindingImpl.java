/*
 * Concrete binding for the dialog layout, whose root is a ScrollView. The static table maps three
 * ids to slots 1 to 3, and mapBindings fills a four-slot array with the root in slot 0. The second
 * constructor then hands slots 3, 2 and 1 to the parent as the positive button, the negative
 * button and the title. No variables are bound, so dirtyFlags only records whether a rebind is
 * pending.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;

public class DualButtonBindingImpl extends DualButtonBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hint_text_2, 1);
    sViewsWithIds.put(R.id.negative_button, 2);
    // R.id.positive_button takes slot 3, which the constructor passes as the first button
    // argument.
    sViewsWithIds.put(R.id.positive_button, 3);
  }

  @NonNull
  public final ScrollView scrollView;

  /**
   * Set to -1, which is nonzero, so a pending rebind is reported until executeBindings runs.
   */
  public long dirtyFlags = -1;

  public DualButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 4 is the three mapped ids plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public DualButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[3]
        , (MaterialButton) bindings[2]
        , (TextView) bindings[1]
    );
    // Slot 0 always holds the layout root, cast here to ScrollView.
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    // requestRebind schedules executeBindings, which only resets dirtyFlags to 0.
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
