/*
 * Concrete binding for the field-input layout. The two-argument constructor collects views with
 * mapBindings, and the three-argument one casts them and passes them to the base class. The
 * dirty-flag methods track only whether a pass is pending, because the layout binds no variables.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.DataBindingComponent;

public class FieldInputBindingImpl extends FieldInputBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Id-to-slot map: title_text_5 goes to 1, input_layout to 2, password_input to 3 and
     * action_button to 4. Slot 0 is the root, so the array has 5 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_text_5, 1);
        sViewsWithIds.put(R.id.input_layout, 2);
        sViewsWithIds.put(R.id.password_input, 3);
        sViewsWithIds.put(R.id.action_button, 4);
    }

    public final ConstraintLayout rootLayout;

    /**
     * -1 sets every bit, so a pass is reported pending until executeBindings runs. The
     * constructor's invalidateAll replaces it with 1.
     */
    public long mDirtyFlags = -1L;

    public FieldInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public FieldInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the argument order: slot 4 is the button, 3 the edit field,
        // 2 the layout and 1 the title text.
        super(bindingComponent, root, 0
        , (MaterialButton) bindings[4]
        , (TextInputEditText) bindings[3]
        , (TextInputLayout) bindings[2]
        , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag once it has been found.
        this.rootLayout.setTag(null);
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
     * Sets the flag under the lock, then requests the rebind outside it, so the scheduling call
     * never runs while this object is locked.
     */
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
