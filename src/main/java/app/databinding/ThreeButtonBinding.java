/*
 * Typed holder for a layout with three buttons, a guideline, an image and a text. Only the buttons
 * are kept as public fields. Static inflate factories let the data binding runtime build the
 * concrete subclass from the layout resource.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

public abstract class ThreeButtonBinding extends ViewDataBinding {
    public final Button leftButton;

    public final Button middleButton;

    public final Button rightButton;

    /**
     * guidelineRtl, imageView6 and textView7 are accepted but not stored, so callers reach them
     * only through the root view.
     */
    public ThreeButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button leftButton, Button middleButton, Button rightButton, Guideline guidelineRtl,
            ImageView imageView6, TextView textView7) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.middleButton = middleButton;
        this.rightButton = rightButton;
    }

    /**
     * Supplies DataBindingUtil's default component and delegates to the four-argument overload.
     */
    public static ThreeButtonBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ThreeButtonBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ThreeButtonBinding>inflateInternal(inflater, R.layout.dialog_no_internet_connection, root, attachToRoot, component);
    }
}
