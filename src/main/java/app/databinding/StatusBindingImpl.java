/*
 * Binds a title string and a visible flag onto a row of three icons and a text view. Each setter
 * stores its value, ORs its dirty bit under the lock, notifies property listeners and requests a
 * rebind. executeBindings then copies and clears the bits in one step and redraws only what
 * changed. Visibility chooses between the brand color and the default status color for all three
 * icon tints and the title text color, and the title goes through a spannable text adapter.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import adapters.SpannableBindingAdapters;
import app.ui4.ViewBindingsKt;

public class StatusBindingImpl extends StatusBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        // No view is found by id alone: the four views in slots 1 to 4 and the root in slot 0 are
        // located by their layout tags, which the constructor then clears.
        viewsWithIds = null;
    }

    public StatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewsWithIds));
    }

    public StatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot 1 is the center icon, passed third, while slots 2 and 3 are the left and right
        // icons.
        super(bindingComponent, view, 0, (ImageView) objArr[2], (ImageView) objArr[3], (ImageView) objArr[1], (TextView) objArr[4]);
        this.dirtyFlags = -1;
        this.leftIcon.setTag((Object) null);
        this.centerIcon.setTag((Object) null);
        this.rightIcon.setTag((Object) null);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag((Object) null);
        this.titleText.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setVisible(Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            // The value is written before the bit is raised, so any pass that clears this bit
            // afterwards reads the new value.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Four marks the initial bind, and it overlaps both masks used in executeBindings (4 &
            // 5 and 4 & 6 are nonzero), so the first pass writes both the colors and the title.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    // dirty bits: 1 = visible, 2 = title, 4 = initial bind
    @Override
    public void executeBindings() {
        long j;
        int i;
        int i2;
        int i3;
        int i4;
        int i5;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean bool = this.visible;
        String str = this.title;
        // Mask 5 means visible or initial. For example, after only setTitle the flags are 2, so 2
        // & 5 is zero and the colors are neither computed nor applied, while 2 & 6 still updates
        // the text.
        if ((j & 5) != 0) {
            // safeUnbox turns a null visible into false, so an unset flag draws the default color.
            boolean z2 = ViewDataBinding.safeUnbox(bool);
            if ((j & 5) != 0) {
                if (z2) {
                    j |= 16 | 64 | 256;
                    i5 = 1024;
                } else {
                    j |= 8 | 32 | 128;
                    i5 = 512;
                }
                j |= (long) i5;
            }
            if (z2) {
                i2 = ViewDataBinding.getColorFromResource(this.centerIcon, R.color.brand_color);
            } else {
                i2 = ViewDataBinding.getColorFromResource(this.centerIcon, R.color.status_icon_default);
            }
            if (z2) {
                i3 = ViewDataBinding.getColorFromResource(this.leftIcon, R.color.brand_color);
            } else {
                i3 = ViewDataBinding.getColorFromResource(this.leftIcon, R.color.status_icon_default);
            }
            if (z2) {
                i4 = ViewDataBinding.getColorFromResource(this.rightIcon, R.color.brand_color);
            } else {
                i4 = ViewDataBinding.getColorFromResource(this.rightIcon, R.color.status_icon_default);
            }
            if (z2) {
                i = ViewDataBinding.getColorFromResource(this.titleText, R.color.brand_color);
            } else {
                i = ViewDataBinding.getColorFromResource(this.titleText, R.color.status_icon_default);
            }
        } else {
            i4 = 0;
            i3 = 0;
            i2 = 0;
            i = 0;
        }
        // Mask 6 means title or initial.
        if ((j & 6) != 0) {
            SpannableBindingAdapters.setSpannableText(this.titleText, str);
        }
        // All four colors are applied together, and only when they were computed above; the same
        // mask guards both blocks, so the zero fallbacks are never written to the views.
        if ((j & 5) != 0) {
            ViewBindingsKt.setImageTint(this.leftIcon, i3);
            ViewBindingsKt.setImageTint(this.centerIcon, i2);
            ViewBindingsKt.setImageTint(this.rightIcon, i4);
            this.titleText.setTextColor(i);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
