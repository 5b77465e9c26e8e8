/*
 * Concrete binding for the item card. mapBindings fills a 24-slot array, with slot 0 holding the
 * root CardView and slots 1 to 23 the views named in the id table. The second constructor casts
 * the slots in the base constructor's parameter order, then tags the root and requests a first
 * pass. Nothing is bound, so executeBindings only clears the dirty flags.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class ItemCardBindingImpl extends ItemCardBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view ids and their indexes in the bindings array
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow no layout order, and a field can map to an id with a different name.
        // For example, hintText is cast from slot 2, the title_text_5 view, while titleText is
        // cast from slot 23, the title_text view. Trace an id through its slot before renaming
        // anything.
        sViewsWithIds.put(R.id.right_icon, 1);
        sViewsWithIds.put(R.id.title_text_5, 2);
        sViewsWithIds.put(R.id.value_text_2, 3);
        sViewsWithIds.put(R.id.top_divider, 4);
        sViewsWithIds.put(R.id.bottom_divider, 5);
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.details_container, 7);
        sViewsWithIds.put(R.id.caption_second_text, 8);
        sViewsWithIds.put(R.id.subtitle_text, 9);
        sViewsWithIds.put(R.id.prefix_second_text, 10);
        sViewsWithIds.put(R.id.detail_text_2, 11);
        sViewsWithIds.put(R.id.prefix_text, 12);
        sViewsWithIds.put(R.id.label_text_2, 13);
        sViewsWithIds.put(R.id.suffix_text, 14);
        sViewsWithIds.put(R.id.note_text_2, 15);
        sViewsWithIds.put(R.id.suffix_second_text, 16);
        sViewsWithIds.put(R.id.status_text_2, 17);
        sViewsWithIds.put(R.id.badge_second_text, 18);
        sViewsWithIds.put(R.id.footer_text_2, 19);
        sViewsWithIds.put(R.id.badge_text, 20);
        sViewsWithIds.put(R.id.extra_text, 21);
        sViewsWithIds.put(R.id.caption_text_2, 22);
        sViewsWithIds.put(R.id.title_text, 23);
    }
    public long dirtyFlags = -1L;

    public ItemCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 24 covers the root at slot 0 and the 23 ids in slots 1 to 23.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    public ItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must name the view class the id has in the layout, or construction fails with
        // ClassCastException. For example, leftIcon is slot 6, the image id.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (ir.mimelin.android.widget.DividerView) bindings[4]
            , (ir.mimelin.android.widget.DividerView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            );
    // cardContainer is the root view, so its plain tag is cleared here before setRootTag stores
    // this binding on it.
    this.cardContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    /**
     * Sets the full-refresh bit and queues a rebind. hasPendingBindings then reports true until
     * executeBindings sets the flags back to zero.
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
