/*
 * Holds typed references to the views of fragment_select_from_list and inflates that layout
 * through data binding. ConstraintTitleBinding is one subclass: it maps the views and passes five
 * of them to this constructor, which stores each in a final field. The three-argument inflate
 * supplies the default component, and the deprecated overload calls inflateInternal with this
 * layout id and casts the result.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.DataBindingUtil;

/**
 * Base for layout fragment_select_from_list: a title, a TextInputLayout with its edit text, a frame and an action
 * button.
 */
public abstract class TextInputLayoutBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final TextInputEditText textInput;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TextView titleText;

    /**
     * The order is the button, the edit text, its layout, the frame and the title. Each argument
     * has a distinct type, so a misplaced one fails to compile rather than binding silently.
     */
    public TextInputLayoutBinding(Object componentBinding, View root, int componentId, MaterialButton actionButton, TextInputEditText textInput, TextInputLayout inputLayout, FrameLayout frameLayout, TextView titleText) {
        super(componentBinding, root, componentId);
        this.actionButton = actionButton;
        this.textInput = textInput;
        this.inputLayout = inputLayout;
        this.frameLayout = frameLayout;
        this.titleText = titleText;
    }


    @NonNull
    public static TextInputLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent() so callers need not supply a component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TextInputLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object obj) {
        // The cast throws ClassCastException if the binding returned for fragment_select_from_list
        // is not a TextInputLayoutBinding. When attachToRoot is true, the view is added to root.
        return (TextInputLayoutBinding) inflateInternal(inflater, R.layout.fragment_select_from_list, root, attachToRoot, obj);
    }
}
