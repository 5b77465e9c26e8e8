/*
 * Binds a row layout holding an icon, a label and a button. mapBindings collects the views using
 * the id-to-slot table, and the three-argument constructor casts each slot to its view type and
 * hands them to the superclass constructor. It then tags the root and schedules a first pass. No
 * variables or observable fields are bound, so a pass only clears the dirty flags.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class ActionRowBindingImpl extends ButtonImageBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view ids and their indexes in the bindings array
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left to the root layout and each id here claims one of slots 1 to 3, so the
        // array built from this table must hold 4 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_view_2, 1);
        sViewsWithIds.put(R.id.label_text_3, 2);
        sViewsWithIds.put(R.id.action_button, 3);
    }
    /**
     * Starts at -1, with every bit set, so the binding reads as pending even before invalidateAll
     * runs.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public ActionRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActionRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
