/*
 * Concrete binding for the header layout. mapBindings collects the root and eighteen id-mapped
 * views into an array, and the three-argument constructor casts each slot into the base
 * constructor's parameter order. The layout binds no variables, so the dirty-flag methods only
 * track whether a pass is pending.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ir.mimelin.android.widget.CircleImageView;

import androidx.databinding.DataBindingComponent;

public class ProfileHeaderBindingImpl extends ProfileHeaderBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Eighteen ids are mapped to slots 1–18 and slot 0 is the root, so mapBindings is asked for 19
     * slots. Each slot number here must match the cast for it in the three-argument constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar_2, 1);
        sViewsWithIds.put(R.id.address_row, 2);
        sViewsWithIds.put(R.id.edit_image, 3);
        sViewsWithIds.put(R.id.second_text, 4);
        sViewsWithIds.put(R.id.back_image, 5);
        sViewsWithIds.put(R.id.edit_layout, 6);
        sViewsWithIds.put(R.id.info_layout, 7);
        sViewsWithIds.put(R.id.start_image, 8);
        sViewsWithIds.put(R.id.title_text_2, 9);
        sViewsWithIds.put(R.id.toolbar_layout_2, 10);
        sViewsWithIds.put(R.id.end_image, 11);
        sViewsWithIds.put(R.id.third_text_2, 12);
        sViewsWithIds.put(R.id.phone_row, 13);
        sViewsWithIds.put(R.id.logout_row, 14);
        sViewsWithIds.put(R.id.title_text_5, 15);
        sViewsWithIds.put(R.id.subtitle_text_4, 16);
        sViewsWithIds.put(R.id.info_row, 17);
        sViewsWithIds.put(R.id.avatar, 18);
    }

    /**
     * -1 marks a pass pending until executeBindings first runs. invalidateAll in the constructor
     * sets it to 1.
     */
    public long mDirtyFlags = -1L;

    public ProfileHeaderBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    public ProfileHeaderBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The root (slot 0) is passed as emailRow, so emailRow is the layout's top-level
        // LinearLayout rather than an id-mapped child. Likewise, nameText receives slot 15, the
        // view with id title_text_5, and titleText receives slot 9.
        super(bindingComponent, root, 0
        , (LinearLayout) bindings[6]
        , (ImageView) bindings[8]
        , (ImageView) bindings[5]
        , (ImageView) bindings[11]
        , (ImageView) bindings[3]
        , (CircleImageView) bindings[18]
        , (LinearLayout) bindings[17]
        , (ConstraintLayout) bindings[10]
        , (LinearLayout) bindings[13]
        , (LinearLayout) bindings[0]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[14]
        , (Toolbar) bindings[1]
        , (TextView) bindings[9]
        , (TextView) bindings[4]
        , (TextView) bindings[12]
        , (TextView) bindings[16]
        , (TextView) bindings[15]
        , (ConstraintLayout) bindings[7]
        );
        // Because emailRow is the root, this clears the root's binding tag.
        this.emailRow.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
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
     * Sets the pending bit under the lock, then schedules a pass outside it.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // No variables exist, so the pass only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id; this binding accepts no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
