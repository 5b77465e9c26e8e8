/*
 * Binds a form layout that has no bound variables. Construction runs in a fixed order: mapBindings
 * fills the slots, the superclass receives the typed views, the root tag is cleared, and
 * invalidateAll requests one rebind. The dirty flag is the only state, and executeBindings only
 * resets it, so hasPendingBindings reports false after that first pass.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.widget.CustomEditText;

public class CardFormBinding extends CustomEditTextBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for the
     * root, so ids 1 to 9 need the ten slots requested below.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.avatar_image, 1);
        viewsWithIds.put(R.id.hint_text, 2);
        viewsWithIds.put(R.id.error_text, 3);
        viewsWithIds.put(R.id.action_button_3, 4);
        viewsWithIds.put(R.id.email_input, 5);
        viewsWithIds.put(R.id.avatar_frame, 6);
        viewsWithIds.put(R.id.counter_text, 7);
        viewsWithIds.put(R.id.first_input, 8);
        viewsWithIds.put(R.id.secondary_button, 9);
    }

    public CardFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, includes, viewsWithIds));
    }

    public CardFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The slots must appear in the superclass constructor's parameter order, not in slot
        // order: slot 4 comes first and slot 9 second, so changing the id table changes which view
        // each field receives.
        super(bindingComponent, view, 0, (MaterialButton) objArr[4], (MaterialButton) objArr[9], (CustomEditText) objArr[8], (CustomEditText) objArr[5], (FrameLayout) objArr[6], (ImageView) objArr[1], (TextView) objArr[2], (TextView) objArr[3], (TextView) objArr[7]);
        this.dirtyFlags = -1;
        LinearLayout root = (LinearLayout) objArr[0];
        this.root = root;
        // Clears the tag the library used to find the root during mapping; setRootTag then ties
        // the view to this binding.
        root.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns the single bit rather than ORing it, and requestRebind schedules the
            // executeBindings pass that sets it back to zero.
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
    public final LinearLayout root;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
