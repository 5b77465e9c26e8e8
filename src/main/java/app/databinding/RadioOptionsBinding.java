/*
 * Holds the views of fragment_had_insurance that screens read and inflates that layout through
 * data binding. A subclass passes the button, the group, three radio buttons and a title to the
 * constructor. The three-argument inflate supplies the default component, and the deprecated
 * overload calls inflateInternal with this layout id and casts the result.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

import androidx.databinding.DataBindingUtil;

/**
 * Base for layout fragment_had_insurance. Only the confirm button and the option group are kept as fields.
 */
public abstract class RadioOptionsBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton confirmButton;
    @NonNull
    public final RadioGroup optionGroup;

    /**
     * The radio buttons have no field. Read the selection through optionGroup, for example with
     * getCheckedRadioButtonId.
     */
    public RadioOptionsBinding(Object componentBinding, View root, int componentId, MaterialButton confirmButton, RadioGroup optionGroup, MaterialRadioButton first, MaterialRadioButton second, MaterialRadioButton third, TextView titleText) {
        super(componentBinding, root, componentId);
        this.confirmButton = confirmButton;
        this.optionGroup = optionGroup;
    }


    @NonNull
    public static RadioOptionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RadioOptionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object obj) {
        // The cast throws ClassCastException if the binding returned for this layout is not a
        // RadioOptionsBinding.
        return (RadioOptionsBinding) inflateInternal(inflater, R.layout.fragment_had_insurance, root, attachToRoot, obj);
    }
}
