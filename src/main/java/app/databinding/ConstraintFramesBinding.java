/*
 * Concrete binding over a ConstraintLayout root holding two FrameLayouts, handed to
 * FrameContainerBinding. mapBindings places left_frame at index 1 and right_frame at index 2
 * through viewIdMap, with the root at 0. The constructor passes the three views on, clears the
 * root's tag, ties the binding to the root view and invalidates. The binding has no variables, so
 * setVariable and onFieldChange always return false.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

public class ConstraintFramesBinding extends FrameContainerBinding {

    public static final IncludedLayouts includes = null;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1L, which is nonzero, so hasPendingBindings() reports true until executeBindings() first runs.
     */
    public long dirtyFlags = -1L;

    public ConstraintFramesBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 plus the two mapped frames at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }


    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Runs outside the synchronized block, and requestRebind schedules executeBindings, which
        // only sets dirtyFlags back to 0.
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

    public ConstraintFramesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (FrameLayout) bindings[1]
                , (FrameLayout) bindings[2]
        );
        // rootLayout is inherited from FrameContainerBinding. Its tag is cleared to null before
        // setRootTag ties this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes last, so every inherited field is assigned before requestRebind is reached.
        invalidateAll();
    }

    // View ids mapped to their binding indices.
    static {
        viewIdMap.put(R.id.left_frame, 1);
        viewIdMap.put(R.id.right_frame, 2);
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
