/*
 * Typed holder for a layout of four AppCompat radio buttons, exposed as public fields in
 * constructor order. Static inflate factories let the data binding runtime build the concrete
 * binding from the layout resource.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

public abstract class RadioGroupBinding extends ViewDataBinding {
    public final AppCompatRadioButton firstOption;

    public final AppCompatRadioButton secondOption;

    public final AppCompatRadioButton thirdOption;

    public final AppCompatRadioButton fourthOption;

    /**
     * Stores each button exactly as passed. Which layout view becomes which parameter is decided
     * by the subclass that calls this constructor.
     */
    public RadioGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatRadioButton firstOption, AppCompatRadioButton secondOption,
            AppCompatRadioButton thirdOption, AppCompatRadioButton fourthOption) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
    }

    /**
     * Supplies DataBindingUtil's default component and delegates to the four-argument overload.
     */
    public static RadioGroupBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RadioGroupBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The component argument is passed through untyped to inflateInternal. The layout resource
        // fixed here decides which views the result holds.
        return ViewDataBinding.<RadioGroupBinding>inflateInternal(inflater, R.layout.rg_operator_list, root, attachToRoot, component);
    }
}
