/*
 * Builds the binding for the activity_user_income_info layout, which has no variables or
 * expressions. mapBindings fills a four-slot array from the root's view tree; the second
 * constructor passes slots 1, 3 and 2 to the base class as toolbar, list and refresh, and keeps
 * slot 0, the root LinearLayout, as mboundView0. A dirty flag set by invalidateAll and cleared by
 * executeBindings is the only state.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class ToolbarListBindingImpl extends ToolbarListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // toolbar_layout takes slot 1, refresh slot 2 and list slot 3; slot 0 is kept for the
        // root.
        sViewsWithIds.put(R.id.toolbar_layout, 1);
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.list, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ToolbarListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is the highest slot plus one: 3 + 1 = 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ToolbarListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the base constructor's order (toolbar, list, refresh), which is not slot
        // order.
        super(bindingComponent, root, 0
            , (ir.mimelin.android.widget.CustomToolbar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag after mapping; setRootTag then ties this binding to the
        // root so it can be found from the view.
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
        // The local field count is 0, so nothing is observed and no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        // No view takes a bound value; the pass only clears the flag, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
