/*
 * Builds the binding for the fragment_car_accidents_result layout, which has no variables or
 * expressions. mapBindings fills a three-slot array from the root's view tree; the second
 * constructor passes slots 2 and 1 to the base class as container and list and keeps slot 0, the
 * root FrameLayout, as mboundView0. A single dirty flag, set by invalidateAll and cleared by
 * executeBindings, is the only state.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class ListBindingImpl extends ListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // list_2 takes slot 1 and container_2 slot 2; slot 0 is kept for the root.
        sViewsWithIds.put(R.id.list_2, 1);
        sViewsWithIds.put(R.id.container_2, 2);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public ListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is the highest slot plus one: 2 + 1 = 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
        // The local field count is 0, so no observable is ever registered or reported.
        return false;
    }

    @Override
    public void executeBindings() {
        // No view takes a bound value; the pass only clears the flag, so hasPendingBindings
        // returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
