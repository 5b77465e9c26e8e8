/*
 * Concrete binding for a LinearLayout root that holds a content LinearLayout and a
 * FragmentContainerView, passed to FragmentContainerBinding. mapBindings fills three slots: the
 * root at 0, content_layout_3 at 1 and fragment_container at 2. dirtyFlags, guarded by
 * synchronized(this), is set to 1 by invalidateAll and cleared by executeBindings, and
 * hasPendingBindings reads it. No variables exist, so setVariable and onFieldChange always return
 * false.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.DataBindingComponent;

public class FragmentContainerBindingImpl extends FragmentContainerBinding {

    public static final IncludedLayouts includes = null;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;
    /**
     * The root LinearLayout from bindings[0]. The base class receives only the two inner views, so
     * this subclass keeps the root.
     */
    public final LinearLayout mboundView0;

    public FragmentContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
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

    public FragmentContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The FragmentContainerView (index 2) comes before the content LinearLayout (index 1),
        // matching the base constructor's parameter order.
        super(bindingComponent, root, 0
                , (FragmentContainerView) bindings[2]
                , (LinearLayout) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root view's tag after mapping, before setRootTag ties this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so every field is assigned before requestRebind() is reached.
        invalidateAll();
    }

    // View ids mapped to their binding indices.
    static {
        viewIdMap.put(R.id.content_layout_3, 1);
        viewIdMap.put(R.id.fragment_container, 2);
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
