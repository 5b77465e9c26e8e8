/*
 * Concrete binding for the list screen. mapBindings fills an 11-slot array, and the second
 * constructor casts slots 1 to 10 into the base constructor and slot 0, the root LinearLayout,
 * into rootLayout. It then tags the root and schedules a first pass. With no variables or
 * observable fields, executeBindings only resets the dirty flags.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class ListScreenBindingImpl extends ListScreenBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view ids and their indexes in the bindings array
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // rootFrame, at slot 1, is a FrameLayout inside the tree and is distinct from the
        // LinearLayout root that takes slot 0.
        sViewsWithIds.put(R.id.root_frame, 1);
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.third_text, 3);
        sViewsWithIds.put(R.id.label_text_3, 4);
        sViewsWithIds.put(R.id.first_layout, 5);
        sViewsWithIds.put(R.id.label, 6);
        sViewsWithIds.put(R.id.action_button_2, 7);
        sViewsWithIds.put(R.id.text, 8);
        sViewsWithIds.put(R.id.second_layout, 9);
        sViewsWithIds.put(R.id.list, 10);
    }
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public ListScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is slot 0 plus the ten ids in slots 1 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, not slot order. For example, actionButton
        // comes from slot 7, the action_button_2 view, and itemList from slot 10, the list view.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (ir.mimelin.android.widget.SpannableTextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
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
