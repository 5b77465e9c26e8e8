/*
 * Concrete binding for the chip and slider layout. mapBindings turns the inflated view tree into
 * an indexed array, the entries are passed to ChipSliderBinding, and the binding then marks itself
 * dirty. viewIdMap is filled once in the static block and tells mapBindings which index each view
 * id takes. The root has no entry and lands at index 0. The only mutable state is dirtyFlags,
 * guarded by synchronized(this): invalidateAll sets it to 1, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;

import androidx.databinding.DataBindingComponent;

public class ChipSliderScreenBinding extends ChipSliderBinding {

    public static final IncludedLayouts includes = null;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1L, which is nonzero, so hasPendingBindings returns true until executeBindings
     * first runs.
     */
    public long dirtyFlags = -1L;

    public ChipSliderScreenBinding(DataBindingComponent bindingComponent, View root) {
        // The count 9 is index 0 for the root plus the eight ids in viewIdMap at 1 to 8. It must
        // stay one more than the highest mapped index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }


    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Called outside the lock. requestRebind schedules executeBindings, which only resets the
        // flag, so no view content changes here.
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

    public ChipSliderScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow viewIdMap. For example, min_text sits at 5 and goes to minText, and
        // max_text sits at 4 and goes to maxText, so the array order differs from the parameter
        // order.
        super(bindingComponent, root, 0
                , (ChipGroup) bindings[8]
                , (ImageView) bindings[2]
                , (MaterialToolbar) bindings[1]
                , (RadioGroup) bindings[7]
                , (LinearLayout) bindings[0]
                , (Slider) bindings[6]
                , (AppCompatTextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
        );
        // Index 0 is the root, because no viewIdMap entry points to it. Its tag is cleared to null
        // before setRootTag ties this binding to root.
        this.controlsLayout.setTag(null);
        setRootTag(root);
        // Runs last, so every field is assigned before requestRebind() is reached.
        invalidateAll();
    }

    // View ids mapped to their binding indices.
    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.header_image, 2);
        viewIdMap.put(R.id.value_text_3, 3);
        viewIdMap.put(R.id.max_text, 4);
        viewIdMap.put(R.id.min_text, 5);
        viewIdMap.put(R.id.value_slider, 6);
        viewIdMap.put(R.id.radio_group, 7);
        viewIdMap.put(R.id.chip_group, 8);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This binding declares no variables, so every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched, so a change never triggers a rebind.
        return false;
    }
}
