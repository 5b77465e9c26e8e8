/*
 * Concrete binding for the form layout. mapBindings gathers the root and five id-mapped views, and
 * the three-argument constructor casts them into the base fields. The layout binds no variables,
 * so the dirty-flag methods only record whether a pass is pending.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.widget.CustomEditText;
import ir.mimelin.android.widget.SpannableTextView;

import androidx.databinding.DataBindingComponent;

public class SpannableFormBindingImpl extends SpannableFormBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Id-to-slot map: header_row goes to 1, code_input to 2, action_button to 3, cancel_button to
     * 4 and description_text to 5. Slot 0 is the root, giving 6 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header_row, 1);
        sViewsWithIds.put(R.id.code_input, 2);
        sViewsWithIds.put(R.id.action_button, 3);
        sViewsWithIds.put(R.id.cancel_button, 4);
        sViewsWithIds.put(R.id.description_text, 5);
    }

    /**
     * All bits are set, so a pass is pending until executeBindings first runs.
     */
    public long mDirtyFlags = -1L;

    public SpannableFormBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public SpannableFormBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // confirmButton receives slot 3, the view with id action_button, and footerRow receives
        // slot 0, the layout root.
        super(bindingComponent, root, 0
        , (MaterialButton) bindings[3]
        , (MaterialButton) bindings[4]
        , (CustomEditText) bindings[2]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[0]
        , (SpannableTextView) bindings[5]
        );
        // Because footerRow is the root, this clears the root's binding tag.
        this.footerRow.setTag(null);
        // Stores this binding on the root for DataBindingUtil.getBinding.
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

    /**
     * Sets the flag to 1 under the lock and then schedules a pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // No variables exist, so the pass only resets the flag to 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so no variable can be bound.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
