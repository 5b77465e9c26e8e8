/*
 * Concrete binding for the DualRecyclerBinding layout. mapBindings fills ten slots: the root
 * LinearLayout at 0 and nine ids at 1 to 9 from viewIdMap. The constructor passes all ten views to
 * the base class, clears the root's tag, ties the binding to the root view and invalidates.
 * dirtyFlags starts at -1, is set to 1 by invalidateAll and to 0 by executeBindings, always under
 * synchronized(this), and hasPendingBindings reports it as nonzero or not. No variables exist, so
 * setVariable and onFieldChange always return false.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;

public class DualListBinding extends DualRecyclerBinding {

    public static final IncludedLayouts includes = null;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    public DualListBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root at 0 plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdMap));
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

    public DualListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root LinearLayout at 0 becomes bottomBar, and top_container (1) becomes
        // overlayFrame. The panels, images and lists pair off left then right, for example
        // left_list (4) to leftList and right_list (7) to rightList.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[9]
                , (MaterialButton) bindings[8]
                , (ImageView) bindings[3]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[0]
                , (FrameLayout) bindings[1]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[5]
                , (RecyclerView) bindings[4]
                , (RecyclerView) bindings[7]
        );
        // bottomBar is the root here, so this clears the root view's tag before setRootTag.
        this.bottomBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // View ids mapped to their binding indices.
    static {
        viewIdMap.put(R.id.top_container, 1);
        viewIdMap.put(R.id.left_panel_2, 2);
        viewIdMap.put(R.id.left_image, 3);
        viewIdMap.put(R.id.left_list, 4);
        viewIdMap.put(R.id.right_panel_2, 5);
        viewIdMap.put(R.id.right_image, 6);
        viewIdMap.put(R.id.right_list, 7);
        viewIdMap.put(R.id.secondary_button, 8);
        viewIdMap.put(R.id.primary_button, 9);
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
