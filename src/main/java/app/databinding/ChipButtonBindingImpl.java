/*
 * Builds the concrete binding for the chip layout. The static table maps three view ids to slots 1
 * to 3, mapBindings fills a four-slot array with the root in slot 0, and the second constructor
 * casts each slot into the parent's fields. No variables or observables are bound, so dirtyFlags
 * only records a pending rebind: invalidateAll sets it to 1 and executeBindings clears it to 0
 * without touching any view.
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
import com.google.android.material.chip.ChipGroup;

import androidx.databinding.DataBindingComponent;

public class ChipButtonBindingImpl extends ChipButtonBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers must stay in step with the bindings[] indexes in the constructor below; for
    // example, R.id.chip_group at slot 2 becomes the chipGroup argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text_5, 1);
    sViewsWithIds.put(R.id.chip_group, 2);
    sViewsWithIds.put(R.id.action_button, 3);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Starts at -1, which is nonzero, so hasPendingBindings reports true even before the
   * constructor's invalidateAll call.
   */
  public long dirtyFlags = -1;

  public ChipButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 4 is the three mapped ids plus slot 0 for the root view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public ChipButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[3]
        , (ChipGroup) bindings[2]
        , (TextView) bindings[1]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on the root, so the binding can
    // be looked up from the view later.
    this.rootLayout.setTag(null);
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
        // Returns false for every id because this layout declares no binding variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
