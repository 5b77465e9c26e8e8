/*
 * Typed holder for an inflated form layout with a text input field and an action button. It also
 * offers static inflate factories that let the data binding runtime build the concrete subclass
 * from the layout resource.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.DataBindingUtil;

public abstract class FieldInputBinding extends ViewDataBinding {
    public final MaterialButton actionButton;

    public final TextInputEditText inputField;

    /**
     * Of the four views handed in, only the button and the edit field are kept in fields.
     * inputLayout and textView4 are accepted but not stored, so callers reach them only through
     * the root view.
     */
    public FieldInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton actionButton, TextInputEditText inputField, TextInputLayout inputLayout,
            TextView textView4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.inputField = inputField;
    }

    /**
     * Supplies DataBindingUtil's default component and delegates to the four-argument overload.
     */
    public static FieldInputBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FieldInputBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FieldInputBinding>inflateInternal(inflater, R.layout.fragment_car_value, root, attachToRoot, component);
    }
}
