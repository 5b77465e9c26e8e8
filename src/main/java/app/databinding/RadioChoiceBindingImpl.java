/*
 * Concrete binding for the radio-choice layout. mapBindings gathers the root and six id-mapped
 * views, the three-argument constructor casts them into the base constructor's order, and the
 * dirty-flag methods only record whether a pass is pending, because nothing is bound.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.DataBindingComponent;

public class RadioChoiceBindingImpl extends RadioChoiceBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Id-to-slot map: title_text_5 goes to 1, header to 2, radio_group to 3, first to 4, third to
     * 5 and action_button to 6. With the root at slot 0, 7 slots are needed.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_text_5, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.radio_group, 3);
        sViewsWithIds.put(R.id.first, 4);
        sViewsWithIds.put(R.id.third, 5);
        sViewsWithIds.put(R.id.action_button, 6);
    }

    public final ConstraintLayout rootLayout;

    /**
     * Starts with all bits set, so a pass is pending until executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    public RadioChoiceBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public RadioChoiceBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The casts follow the parameter order, not the slot order. secondRadio gets slot 4, the
        // view with id first, and firstRadio gets slot 5, the view with id third.
        super(bindingComponent, root, 0
        , (MaterialButton) bindings[6]
        , (RadioGroup) bindings[3]
        , (MaterialRadioButton) bindings[4]
        , (MaterialRadioButton) bindings[5]
        , (MaterialTextView) bindings[2]
        , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag after mapBindings has found it.
        this.rootLayout.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding can return it.
        setRootTag(root);
        invalidateAll();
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

    /**
     * Sets the flag to 1 under the lock and then requests a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so the pass only zeroes the flag, and hasPendingBindings then returns
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
