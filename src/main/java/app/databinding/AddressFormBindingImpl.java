/*
 * Concrete binding for the three-input form. mapBindings fills a six-slot array from the root and
 * the id table. The second constructor casts each slot to the field it feeds, tags the root and
 * asks for a first binding pass. With no variables or observable fields, executeBindings just
 * marks the binding clean.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class AddressFormBindingImpl extends AddressFormBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view ids and their indexes in the bindings array
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id's number is its slot in the array. Slot 0 belongs to the scroll container at the
        // root, so the highest slot, 5, gives the array size of 6 used below.
        sViewsWithIds.put(R.id.item_list, 1);
        sViewsWithIds.put(R.id.third_input, 2);
        sViewsWithIds.put(R.id.second_input, 3);
        sViewsWithIds.put(R.id.first_input, 4);
        sViewsWithIds.put(R.id.action_button, 5);
    }
    public long dirtyFlags = -1L;

    public AddressFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public AddressFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (ir.mimelin.android.widget.CustomEditText) bindings[4]
            , (ir.mimelin.android.widget.CustomEditText) bindings[3]
            , (ir.mimelin.android.widget.CustomEditText) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
    // The scroll container is the root view (slot 0). Its plain tag is cleared before setRootTag
    // attaches this binding to the root.
    this.scrollContainer.setTag(null);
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
