/*
 * Builds the binding for the fragment_my_cards layout, which has no variables or expressions.
 * mapBindings fills a seven-slot array from the root's view tree, and the second constructor casts
 * those slots into the base class's fields. The single dirty flag is set by invalidateAll, cleared
 * by executeBindings and read by hasPendingBindings.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class ContentListBindingImpl extends ContentListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 6; slot 0 holds the root, which becomes frame.
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(R.id.secondary_list, 2);
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.label, 5);
        sViewsWithIds.put(R.id.text, 6);
    }

    public ContentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is the highest slot plus one: 6 + 1 = 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ContentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the base constructor's parameter order, not slot order: slot 4 becomes
        // container, slot 0 frame, slot 3 list, slot 2 secondaryList and slot 1 refresh.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // frame is the root (slot 0); clearing its binding tag comes before setRootTag, which then
        // ties this binding to the root view.
        this.frame.setTag(null);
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
        // No observables are registered, since the local field count is 0, so no change is ever
        // reported.
        return false;
    }

    @Override
    public void executeBindings() {
        // No view takes a bound value; the pass only clears the pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
