/*
 * Binds a form layout made of four text inputs, their frames, a footer and an action button, all
 * inside a scroll view. The constructor collects the views by id into a ten-slot array and passes
 * them to the base class. No layout variables or observable fields are bound, so the dirty flag
 * only records that a rebind was asked for, and executeBindings just clears it.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.DataBindingComponent;

public class TextInputFormBindingImpl extends TextInputFormBinding {

    public static final IncludedLayouts includes = null;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts non-zero, so a new binding reports pending bindings until executeBindings runs.
     */
    public long dirtyFlags = -1L;

    public TextInputFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are ten slots: index 0 holds the root scroll view, and indices 1 to 9 come from
        // viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdMap));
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

    public TextInputFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[9]
                , (TextInputEditText) bindings[8]
                , (TextInputEditText) bindings[4]
                , (TextInputEditText) bindings[6]
                , (TextInputEditText) bindings[2]
                , (FrameLayout) bindings[5]
                , (FrameLayout) bindings[7]
                , (FrameLayout) bindings[3]
                , (LinearLayout) bindings[1]
                , (NestedScrollView) bindings[0]
        );
        // The scroll view in slot 0 is the root; its tag is cleared, then the root is tagged with
        // this binding.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // View ids mapped to their binding indices.
    static {
        viewIdMap.put(R.id.footer_layout, 1);
        viewIdMap.put(R.id.fourth_input, 2);
        viewIdMap.put(R.id.second_frame_2, 3);
        viewIdMap.put(R.id.second_input_2, 4);
        viewIdMap.put(R.id.first_frame, 5);
        viewIdMap.put(R.id.third_input_2, 6);
        viewIdMap.put(R.id.second_frame, 7);
        viewIdMap.put(R.id.first_input_2, 8);
        viewIdMap.put(R.id.action_button, 9);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
