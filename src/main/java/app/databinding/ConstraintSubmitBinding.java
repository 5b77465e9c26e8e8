/*
 * Concrete binding for the SubmitFieldBinding layout. mapBindings fills a six-slot array using
 * viewIdMap, and the constructor passes five of the views to SubmitFieldBinding and keeps the root
 * ConstraintLayout itself. Dirty state lives in dirtyFlags under synchronized(this): it starts at
 * -1, invalidateAll sets it to 1, and executeBindings clears it to 0, which hasPendingBindings
 * then reads. No variables are bound, so setVariable and onFieldChange always return false.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.widget.CustomEditText;

import androidx.databinding.DataBindingComponent;

public class ConstraintSubmitBinding extends SubmitFieldBinding {

    public static final IncludedLayouts includes = null;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    /**
     * The root ConstraintLayout from bindings[0]. The base class has no field for it, so this
     * subclass holds it.
     */
    public final ConstraintLayout rootLayout;

    public ConstraintSubmitBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 plus the five ids mapped to 1 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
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

    public ConstraintSubmitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor. secondary_button (5) becomes
        // submitButton, first_input (4) becomes inputField, avatar_image (2) becomes imageView,
        // scroll_view (1) becomes the scroll view, and list (3) becomes recyclerList.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[5]
                , (CustomEditText) bindings[4]
                , (ImageView) bindings[2]
                , (NestedScrollView) bindings[1]
                , (RecyclerView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root view's tag after mapping, before setRootTag ties this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so all fields are set before requestRebind() is reached.
        invalidateAll();
    }

    // View ids mapped to their binding indices.
    static {
        viewIdMap.put(R.id.scroll_view, 1);
        viewIdMap.put(R.id.avatar_image, 2);
        viewIdMap.put(R.id.list, 3);
        viewIdMap.put(R.id.first_input, 4);
        viewIdMap.put(R.id.secondary_button, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist on this binding, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
