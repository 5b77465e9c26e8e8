/*
 * Binds a header row whose root is a RelativeLayout. It locates a toolbar layout, a content
 * layout, five image icons and two text labels by id, passes them to ToolbarRowBinding and keeps
 * the root itself. No variables are bound, so the single dirty bit set by invalidateAll only
 * schedules an executeBindings pass that clears it again.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class HeaderBinding extends ToolbarRowBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Each id maps to a slot index; indexes 1 to 9 plus the root at slot 0 make the ten slots
     * requested from mapBindings.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar_layout, 1);
        viewsWithIds.put(R.id.content_layout_2, 2);
        viewsWithIds.put(R.id.leading_icon, 3);
        viewsWithIds.put(R.id.icon_first, 4);
        viewsWithIds.put(R.id.title_label, 5);
        viewsWithIds.put(R.id.icon_second, 6);
        viewsWithIds.put(R.id.subtitle_label, 7);
        viewsWithIds.put(R.id.icon_third, 8);
        viewsWithIds.put(R.id.icon_fourth, 9);
    }

    public HeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, includes, viewsWithIds));
    }

    public HeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The slots are not in argument order: slot 3 supplies the first icon parameter, and slots
        // 5 and 7 supply the two text views. Reordering the id table therefore changes which view
        // each superclass field holds.
        super(bindingComponent, view, 0, (LinearLayout) objArr[1], (AppCompatImageView) objArr[3], (AppCompatImageView) objArr[4], (AppCompatImageView) objArr[6], (AppCompatImageView) objArr[8], (AppCompatImageView) objArr[9], (ConstraintLayout) objArr[2], (AppCompatTextView) objArr[5], (AppCompatTextView) objArr[7]);
        this.dirtyFlags = -1;
        RelativeLayout relativeLayout = (RelativeLayout) objArr[0];
        // The root is kept here instead of being passed up. Slot 0 is cast to RelativeLayout, so a
        // layout with a different root type throws ClassCastException.
        this.root = relativeLayout;
        relativeLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
    public final RelativeLayout root;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
