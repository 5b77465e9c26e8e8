/*
 * Concrete binding for the email form. mapBindings fills a six-slot array, with the root scroll
 * container at slot 0 and the ids below in slots 1 to 5. The second constructor casts them into
 * the base fields, tags the root and requests a first pass. executeBindings binds no values and
 * just sets the dirty flags to zero.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class SearchFormBindingImpl extends SearchFormBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view ids and their indexes in the bindings array
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // emailInput is cast from slot 2, the first_input_2 view, and submitButton from slot 5,
        // the action_button view. The slot number is the only link between an id and its field.
        sViewsWithIds.put(R.id.input_layout_2, 1);
        sViewsWithIds.put(R.id.first_input_2, 2);
        sViewsWithIds.put(R.id.caption_text_3, 3);
        sViewsWithIds.put(R.id.list, 4);
        sViewsWithIds.put(R.id.action_button, 5);
    }
    public long dirtyFlags = -1L;

    public SearchFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public SearchFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
    // The scroll container is the root, in slot 0. Its plain tag is cleared before setRootTag
    // records the binding on it.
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
