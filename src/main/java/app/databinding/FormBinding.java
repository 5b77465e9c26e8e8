package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.DataBindingComponent;

/**
 * Slot 0 is the NestedScrollView root. The nine other views come from the ids in viewIdMap.
 */
public class FormBinding extends TextInputFormBinding {

    public static final IncludedLayouts includes = null;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    public FormBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots: indices 0 through 9.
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

    public FormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the type cast here. For example, slot 9 must be a MaterialButton,
        // or construction throws ClassCastException.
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
        // scrollView is slot 0, set by the superclass constructor, so slot 0 must be non-null or
        // this throws NullPointerException.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // View ids mapped to their binding indices.
    static {
        // Runs once at class load, before any instance reads viewIdMap. Slot 0 has no entry
        // because it is the root.
        viewIdMap.put(2131362611, 1);
        viewIdMap.put(2131362384, 2);
        viewIdMap.put(2131362410, 3);
        viewIdMap.put(2131362376, 4);
        viewIdMap.put(2131362408, 5);
        viewIdMap.put(2131362383, 6);
        viewIdMap.put(2131362409, 7);
        viewIdMap.put(2131362375, 8);
        viewIdMap.put(2131362056, 9);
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
