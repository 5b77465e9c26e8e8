/*
 * Builds the binding for the fragment_my_ids layout from its inflated root view; the layout has no
 * variables or expressions to evaluate. The first constructor walks the view tree with mapBindings
 * to fill a nine-slot array, and the second casts each slot into the base class's fields. A dirty
 * flag is the only state: invalidateAll sets it, executeBindings clears it and hasPendingBindings
 * reports it.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class ButtonListBindingImpl extends ButtonListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, e.g. avatar_image lands in slot 2
        // and becomes icon. Slot 0 is kept for the layout's root, so the ids take slots 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nested_screenshot, 1);
        sViewsWithIds.put(R.id.avatar_image, 2);
        sViewsWithIds.put(R.id.empty_text, 3);
        sViewsWithIds.put(R.id.text_2, 4);
        sViewsWithIds.put(R.id.list_3, 5);
        sViewsWithIds.put(R.id.container_3, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.button, 8);
    }

    public ButtonListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size must be the highest slot plus one, here 8 + 1 = 9, or mapBindings has no
        // room for slot 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ButtonListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 is the root, a SwipeRefreshLayout that becomes refresh; its binding tag is
        // cleared once mapping is done, and setRootTag then ties this binding to the root so it
        // can be found from the view.
        this.refresh.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value from the field initializer with 0x1 and schedules a pass
        // through executeBindings.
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
        // The local field count passed to the base is 0, so no observable is registered and there
        // is never a field change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        // No view takes a bound value, so a pass only clears the flag; afterwards
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
