/*
 * Binds a scrolling form of seven text inputs, seven input layouts and one action button, and
 * holds no data variables. The two-argument constructor walks the view tree with mapBindings into
 * a sixteen-slot array using the id table. It then hands the typed views to FormBinding, clears
 * the scroll view root's tag and calls invalidateAll. After that the dirty flag is the only state:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reads it, each under the instance lock.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds no variables and only exposes views, so executeBindings() has nothing to write.
 */
public class FormBindingImpl extends FormBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers are positions in the array that mapBindings returns; ids 1 to 15 plus the root
     * at slot 0 give the count of 16 passed below.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.form_view_1, 1);
        viewsWithIds.put(R.id.fourth_edit, 2);
        viewsWithIds.put(R.id.form_view_3, 3);
        viewsWithIds.put(R.id.second_edit, 4);
        viewsWithIds.put(R.id.first_input_layout, 5);
        viewsWithIds.put(R.id.first_edit, 6);
        viewsWithIds.put(R.id.second_input_layout, 7);
        viewsWithIds.put(R.id.third_edit, 8);
        viewsWithIds.put(R.id.seventh_input_layout, 9);
        viewsWithIds.put(R.id.seventh_edit, 10);
        viewsWithIds.put(R.id.third_input_layout, 11);
        viewsWithIds.put(R.id.fifth_edit, 12);
        viewsWithIds.put(R.id.sixth_input_layout, 13);
        viewsWithIds.put(R.id.sixth_edit, 14);
        viewsWithIds.put(R.id.action_button, 15);
    }

    public FormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, includes, viewsWithIds));
    }

    public FormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Each cast takes one slot and passes it to FormBinding in that constructor's parameter
        // order, so the slot a view id maps to decides which field receives it. A view of the
        // wrong type fails here with ClassCastException.
        super(bindingComponent, view, 0, (MaterialButton) objArr[15], (TextInputEditText) objArr[6], (TextInputEditText) objArr[4], (TextInputEditText) objArr[8], (TextInputEditText) objArr[2], (TextInputEditText) objArr[12], (TextInputEditText) objArr[14], (TextInputEditText) objArr[10], (NestedScrollView) objArr[0], (TextInputLayout) objArr[5], (TextInputLayout) objArr[3], (TextInputLayout) objArr[7], (TextInputLayout) objArr[1], (TextInputLayout) objArr[11], (TextInputLayout) objArr[13], (TextInputLayout) objArr[9]);
        this.dirtyFlags = -1;
        // scrollView is the root that slot 0 supplied to the parent; its mapping tag is cleared
        // once all slots are filled.
        this.scrollView.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public long dirtyFlags;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
