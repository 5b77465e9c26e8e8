/*
 * Declares the typed holder for an inflated layout that holds a submit button and two LinearLayout
 * panels. The public final fields give callers direct access to those three views. The static
 * inflate methods hand the layout resource to ViewDataBinding.inflateInternal, which lets the data
 * binding runtime build the concrete subclass.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingUtil;

public abstract class ButtonRowBinding extends ViewDataBinding {
    public final MaterialButton submitButton;

    public final LinearLayout leftPanel;

    public final LinearLayout rightPanel;

    /**
     * Receives the three views that the subclass has already located. The component, root and
     * local field count go straight to ViewDataBinding.
     */
    public ButtonRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton submitButton, LinearLayout leftPanel, LinearLayout rightPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
    }

    /**
     * Supplies DataBindingUtil's default binding component and delegates to the four-argument
     * overload.
     */
    public static ButtonRowBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ButtonRowBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // attachToRoot follows LayoutInflater rules: when it is true, the inflated tree is added
        // to root.
        return ViewDataBinding.<ButtonRowBinding>inflateInternal(inflater, R.layout.dialog_choose_image_app, root, attachToRoot, component);
    }
}
