/*
 * Holds typed references to the views of the fragment_bime_bazaar_filter layout and inflates that
 * layout through data binding. A concrete subclass finds the views and passes them to the
 * constructor, which stores them in final fields that screens read directly. The two inflate
 * overloads chain together. The three-argument form supplies the default component, and the
 * four-argument form calls inflateInternal with the layout id and casts the result to this type.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;

import androidx.databinding.DataBindingUtil;

/**
 * Base for layout fragment_bime_bazaar_filter: chips, a radio group, a header image, a slider and its valueText,
 * minText and maxText labels.
 */
public abstract class ChipSliderBinding extends ViewDataBinding {

    @NonNull
    public final ChipGroup chipGroup;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final LinearLayout controlsLayout;
    @NonNull
    public final Slider valueSlider;
    @NonNull
    public final AppCompatTextView valueText;
    @NonNull
    public final TextView minText;
    @NonNull
    public final TextView maxText;

    /**
     * Subclasses must pass views in exactly this parameter order, and each kept view goes into its
     * same-named field. Swapping two arguments of one type, such as minText and maxText, still
     * compiles but binds the wrong labels.
     */
    public ChipSliderBinding(Object componentBinding, View root, int componentId, ChipGroup chipGroup, ImageView headerImage, MaterialToolbar toolbar, RadioGroup radioGroup, LinearLayout controlsLayout, Slider valueSlider, AppCompatTextView valueText, TextView minText, TextView maxText) {
        super(componentBinding, root, componentId);
        this.chipGroup = chipGroup;
        this.headerImage = headerImage;
        this.radioGroup = radioGroup;
        this.controlsLayout = controlsLayout;
        this.valueSlider = valueSlider;
        this.valueText = valueText;
        this.minText = minText;
        this.maxText = maxText;
    }


    @NonNull
    public static ChipSliderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChipSliderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object obj) {
        // The cast throws ClassCastException if inflateInternal returns a binding that is not a
        // ChipSliderBinding. When attachToRoot is true, LayoutInflater adds the inflated view to
        // root.
        return (ChipSliderBinding) inflateInternal(inflater, R.layout.fragment_bime_bazaar_filter, root, attachToRoot, obj);
    }
}
