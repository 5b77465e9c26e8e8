/*
 * Builds a binding, on top of PasswordFormBinding, for a form with a title, a text input inside
 * its layout, a terms check box and an action button. There are no expressions: mapBindings fills
 * a six-slot array from the root's view tree, the second constructor casts slots 1 to 5 into the
 * base class, and slot 0, the ConstraintLayout root, stays here as mboundView0. A dirty flag set
 * by invalidateAll and cleared by executeBindings is the only state.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class PasswordFormBindingImpl extends PasswordFormBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets its own slot from 1 to 5; slot 0 is kept for the root.
        sViewsWithIds.put(R.id.title_text_5, 1);
        sViewsWithIds.put(R.id.input_layout, 2);
        sViewsWithIds.put(R.id.password_input, 3);
        sViewsWithIds.put(R.id.terms_check_box, 4);
        sViewsWithIds.put(R.id.action_button, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PasswordFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is the highest slot plus one: 5 + 1 = 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public PasswordFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the base constructor's order: action button (slot 5), check box (4), edit text
        // (3), input layout (2), title (1).
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's binding tag after mapping; setRootTag then ties this binding to the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flag with 0x1 and schedules a rebind.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and no change is ever
        // handled.
        return false;
    }

    @Override
    public void executeBindings() {
        // No view takes a bound value; the pass only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
