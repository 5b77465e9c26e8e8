/*
 * Concrete binding for the card entry form. mapBindings walks the inflated tree and places each
 * view listed in the id table into its numbered slot of a 17-entry array, with the root scroll
 * container at slot 0. The second constructor casts the slots in the order the base constructor
 * declares its parameters. After tagging the root it invalidates everything. Because nothing is
 * bound, a pass only resets the dirty flags.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class CardDetailsBindingImpl extends CardDetailsBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view ids and their indexes in the bindings array
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots are not in screen order. For example, save_button is slot 14 and feeds saveButton,
        // while cancel_button_2 is slot 16 and feeds cancelButton. Edits here and to the casts
        // below must therefore change together.
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.title_text_2, 2);
        sViewsWithIds.put(R.id.divider_view, 3);
        sViewsWithIds.put(R.id.amount_label, 4);
        sViewsWithIds.put(R.id.amount_text_2, 5);
        sViewsWithIds.put(R.id.subtitle_text_2, 6);
        sViewsWithIds.put(R.id.note_text_3, 7);
        sViewsWithIds.put(R.id.card_icon, 8);
        sViewsWithIds.put(R.id.help_text, 9);
        sViewsWithIds.put(R.id.footer_text, 10);
        sViewsWithIds.put(R.id.card_number_input, 11);
        sViewsWithIds.put(R.id.expire_date_input, 12);
        sViewsWithIds.put(R.id.cvv_input, 13);
        sViewsWithIds.put(R.id.save_button, 14);
        sViewsWithIds.put(R.id.hint_text_2, 15);
        sViewsWithIds.put(R.id.cancel_button_2, 16);
    }
    public long dirtyFlags = -1L;

    public CardDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 covers slot 0 plus the sixteen ids, whose highest slot is 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public CardDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (ir.mimelin.android.widget.CustomEditText) bindings[11]
            , (ir.mimelin.android.widget.CustomEditText) bindings[13]
            , (ir.mimelin.android.widget.ExpireDateEditText) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (ir.mimelin.android.widget.DividerView) bindings[3]
            );
    // The scroll container came from slot 0, the root. Clearing its tag and then calling
    // setRootTag leaves the binding findable from the root view.
    this.scrollContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    /**
     * Sets the single full-refresh bit and asks for a rebind, which the library schedules rather
     * than running at once.
     */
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
