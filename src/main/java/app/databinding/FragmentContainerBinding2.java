package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import binding.BindingComponent;

/**
 * The LinearLayout root in slot 0 is kept as mboundView0. The superclass receives slots 2 and 1,
 * in that order.
 */
public class FragmentContainerBinding2 extends FragmentContainerBinding {

    public static final i_2 includes = null;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final LinearLayout mboundView0;

    public FragmentContainerBinding2(BindingComponent bindingComponent, View root) {
        // The 3 covers indices 0 through 2.
        this(bindingComponent, root, u(bindingComponent, root, 3, includes, viewIdMap));
    }


    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        y();
    }


    @Override
    public void j() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }


    @Override
    public boolean p() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    public FragmentContainerBinding2(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FragmentContainerView) bindings[2]
                , (LinearLayout) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // bindings[0] must be non-null, or this setTag throws NullPointerException.
        this.mboundView0.setTag(null);
        A(root);
        // Runs last, so every field is assigned before y() is reached.
        markDirty();
    }

    // View ids mapped to their binding indices.
    static {
        viewIdMap.put(2131363093, 1);
        viewIdMap.put(2131362144, 2);
    }
}
