/*
 * Declares the view references and the two bindable values, title and visibility, for a row with
 * three icons and a title. The setters are abstract; the subclass implements them and uses the
 * values to color and fill these views.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StatusBinding extends ViewDataBinding  {

    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView centerIcon;
    /**
     * These hold the last values given to setTitle and setVisible, and the subclass reads them
     * during executeBindings; a null visible is treated as false there.
     */
    public String title;
    public Boolean visible;
    public final TextView titleText;
    public StatusBinding(Object obj, View view, int i, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView) {
        super(obj, view, i);
        this.leftIcon = imageView;
        this.rightIcon = imageView2;
        this.centerIcon = imageView3;
        this.titleText = textView;
    }

    public static StatusBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StatusBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast throws ClassCastException if this layout's binding is not a StatusBinding.
        return (StatusBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_arrow_button, viewGroup, z, obj);
    }

    public abstract void setTitle(String str);

    public abstract void setVisible(Boolean bool);
}
