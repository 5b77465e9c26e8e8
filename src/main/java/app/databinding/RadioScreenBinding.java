/*
 * Concrete binding for the RadioOptionsBinding layout. mapBindings fills seven slots: the root
 * ConstraintLayout at 0 and six ids at 1 to 6 from viewIdMap. The constructor passes six views to
 * the base class and keeps the root in rootLayout. dirtyFlags starts at -1 and, under
 * synchronized(this), is set to 1 by invalidateAll and to 0 by executeBindings, which is what
 * hasPendingBindings tests. The binding has no variables, so setVariable and onFieldChange always
 * return false.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

import androidx.databinding.DataBindingComponent;

public class RadioScreenBinding extends RadioOptionsBinding {

    public static final IncludedLayouts includes = null;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    /**
     * The root ConstraintLayout from bindings[0]. RadioOptionsBinding has no field for it.
     */
    public final ConstraintLayout rootLayout;

    public RadioScreenBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdMap));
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

    public RadioScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // action_button (6) becomes confirmButton, radio_group (2) becomes optionGroup, first,
        // second and third (3 to 5) become the three radio buttons, and title_text_5 (1) becomes
        // the title.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[6]
                , (RadioGroup) bindings[2]
                , (MaterialRadioButton) bindings[3]
                , (MaterialRadioButton) bindings[4]
                , (MaterialRadioButton) bindings[5]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root view's tag after mapping, before setRootTag ties this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so rootLayout is set before requestRebind() is reached.
        invalidateAll();
    }

    // View ids mapped to their binding indices.
    static {
        viewIdMap.put(R.id.title_text_5, 1);
        viewIdMap.put(R.id.radio_group, 2);
        viewIdMap.put(R.id.first, 3);
        viewIdMap.put(R.id.second, 4);
        viewIdMap.put(R.id.third, 5);
        viewIdMap.put(R.id.action_button, 6);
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
