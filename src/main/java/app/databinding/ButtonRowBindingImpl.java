/*
 * Concrete binding for the button-row layout. The two-argument constructor finds the views through
 * mapBindings, and the three-argument one casts the resulting array into the typed base fields.
 * The layout binds no variables, so the dirty-flag methods only satisfy the ViewDataBinding
 * contract and executeBindings clears the flag without writing to any view.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;

public class ButtonRowBindingImpl extends ButtonRowBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the tagged root, so with the highest
     * slot at 3 mapBindings is asked for 4 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.left_panel, 1);
        sViewsWithIds.put(R.id.right_panel, 2);
        sViewsWithIds.put(R.id.submit_button, 3);
    }

    public final LinearLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first pass. The
     * constructor's invalidateAll then sets it to 1.
     */
    public long mDirtyFlags = -1L;

    public ButtonRowBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ButtonRowBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The casts must match the slots in sViewsWithIds: submit_button is slot 3, left_panel is
        // slot 1 and right_panel is slot 2.
        super(bindingComponent, root, 0
        , (MaterialButton) bindings[3]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, so the view's tag is free again.
        this.rootLayout.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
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
