/*
 * Concrete binding for the TextInputLayoutBinding layout. mapBindings uses viewIdMap to place five
 * views at indices 1 to 5 and the root ConstraintLayout at 0. The constructor passes the five
 * views to the base class and keeps the root in mboundView0. After setup, dirtyFlags is the only
 * changing state, guarded by synchronized(this): invalidateAll sets it to 1, executeBindings
 * clears it, and hasPendingBindings tests it. The binding has no variables, so setVariable and
 * onFieldChange always return false.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.DataBindingComponent;

public class ConstraintTitleBinding extends TextInputLayoutBinding {

    public static final IncludedLayouts includes = null;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;
    /**
     * The root ConstraintLayout from bindings[0]. TextInputLayoutBinding has no field for it, so
     * this subclass keeps it.
     */
    public final ConstraintLayout mboundView0;

    public ConstraintTitleBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }


    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }


    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    public ConstraintTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // action_button (5) goes to actionButton, password_input (3) to textInput, input_layout
        // (2) to inputLayout, frame_layout_2 (4) to frameLayout, and title_text_5 (1) to
        // titleText.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[5]
                , (TextInputEditText) bindings[3]
                , (TextInputLayout) bindings[2]
                , (FrameLayout) bindings[4]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root view's tag after mapping, before setRootTag ties this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so mboundView0 and the superclass fields are set before requestRebind() is reached.
        invalidateAll();
    }

    // View ids mapped to their binding indices.
    static {
        viewIdMap.put(R.id.title_text_5, 1);
        viewIdMap.put(R.id.input_layout, 2);
        viewIdMap.put(R.id.password_input, 3);
        viewIdMap.put(R.id.frame_layout_2, 4);
        viewIdMap.put(R.id.action_button, 5);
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
