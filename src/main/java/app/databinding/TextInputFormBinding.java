/*
 * Holds typed references to the views of fragment_devlivery_option and inflates that layout
 * through data binding. A subclass passes the views in constructor order and they land in final
 * fields. Callers then use saveButton, the four inputs, the frames, the footer and the scroll view
 * directly. The three-argument inflate supplies the default component, and the deprecated overload
 * calls inflateInternal with this layout id and casts the result.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.DataBindingUtil;

/**
 * Base for layout fragment_devlivery_option: four text inputs, frames, a footer and a scroll container. Each view
 * field is final and set once in the constructor.
 */
public abstract class TextInputFormBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton saveButton;
    @NonNull
    public final TextInputEditText firstInput;
    @NonNull
    public final TextInputEditText secondInput;
    @NonNull
    public final TextInputEditText thirdInput;
    @NonNull
    public final TextInputEditText fourthInput;
    @NonNull
    public final FrameLayout firstFrame;
    @NonNull
    public final FrameLayout secondFrame;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The four TextInputEditText arguments share a type, as do the three FrameLayouts. A swap in
     * either group still compiles but binds the wrong view to firstInput through fourthInput, or
     * to the frames.
     */
    public TextInputFormBinding(Object componentBinding, View root, int componentId, MaterialButton saveButton, TextInputEditText firstInput, TextInputEditText secondInput, TextInputEditText thirdInput, TextInputEditText fourthInput, FrameLayout firstFrame, FrameLayout secondFrame, FrameLayout thirdFrame, LinearLayout footerLayout, NestedScrollView scrollView) {
        super(componentBinding, root, componentId);
        this.saveButton = saveButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.footerLayout = footerLayout;
        this.scrollView = scrollView;
    }


    @NonNull
    public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The nullable root is passed through unchanged. The component comes from
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object obj) {
        // root may be null, and with attachToRoot false the caller must attach the returned view.
        // The cast throws ClassCastException if the binding is not a TextInputFormBinding.
        return (TextInputFormBinding) inflateInternal(inflater, R.layout.fragment_devlivery_option, root, attachToRoot, obj);
    }
}
