package app.databinding;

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

/**
 * Only maps views. With no variables, executeBindings just clears the pending flag.
 */
public class ProfileHeaderBindingImpl extends ProfileHeaderBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Fills slots 1 to 18. Slot 0, the root, is located by its binding tag.
        sViewsWithIds.put(2131363092, 1);
        sViewsWithIds.put(2131362935, 2);
        sViewsWithIds.put(2131362498, 3);
        sViewsWithIds.put(2131363141, 4);
        sViewsWithIds.put(2131362494, 5);
        sViewsWithIds.put(2131362444, 6);
        sViewsWithIds.put(2131363320, 7);
        sViewsWithIds.put(2131362460, 8);
        sViewsWithIds.put(2131363122, 9);
        sViewsWithIds.put(2131362716, 10);
        sViewsWithIds.put(2131362497, 11);
        sViewsWithIds.put(2131363193, 12);
        sViewsWithIds.put(2131362868, 13);
        sViewsWithIds.put(2131363049, 14);
        sViewsWithIds.put(2131363236, 15);
        sViewsWithIds.put(2131363228, 16);
        sViewsWithIds.put(2131362621, 17);
        sViewsWithIds.put(2131362524, 18);
    }

    public long mDirtyFlags = -1L;

    public ProfileHeaderBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        // 19 is the array length, one past the highest slot used, which is 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    public ProfileHeaderBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. The root in slot 0 is
        // passed as emailRow.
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
        // emailRow is the root view, so this clears the root's binding tag before setRootTag
        // attaches the binding.
        this.emailRow.setTag(null);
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

    public void invalidateAll() {
        synchronized (this) {
            // Sets rather than ORs the single bit. hasPendingBindings reports true until
            // executeBindings resets it to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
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
