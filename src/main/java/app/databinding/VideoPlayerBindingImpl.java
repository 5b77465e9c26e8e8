/*
 * Connects the video screen's views to VideoPlayerBinding. mapBindings fills five slots by id and
 * layout tag, the constructor casts them into the parent's parameter order, clears the root's tag
 * and marks an initial bind. The dirty flag is the only state, and it is read and written under
 * the instance lock.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import ir.mimelin.android.widget.CustomToolbar;

/**
 * Binds no variables, so executeBindings() only clears the flag.
 */
public class VideoPlayerBindingImpl extends VideoPlayerBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids 1 to 4 map to slots; slot 0 is the root FrameLayout, found by its layout tag, which is
     * why five slots are requested.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.video_view, 2);
        viewsWithIds.put(R.id.image_view_2, 3);
        viewsWithIds.put(R.id.progress_bar, 4);
    }

    public VideoPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewsWithIds));
    }

    public VideoPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot 3 goes first as the image view and slot 0 becomes container; this order must match
        // the parent constructor.
        super(bindingComponent, view, 0, (ImageView) objArr[3], (CustomToolbar) objArr[1], (ProgressBar) objArr[4], (FrameLayout) objArr[0], (VideoView) objArr[2]);
        this.dirtyFlags = -1;
        this.container.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because nothing else can be dirty; hasPendingBindings stays true
            // until the scheduled pass clears it.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
