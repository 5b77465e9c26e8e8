/*
 * Holds the view references of fragment_insurance_user_info: a submit button, seven
 * TextInputEditTexts, a NestedScrollView and TextInputLayouts. A subclass supplies the views
 * through the constructor, which stores them in final fields. Unlike the other bases, these fields
 * carry no @NonNull annotation. inflate fills in the default component, and the deprecated
 * overload calls ViewDataBinding.inflateInternal with this layout id and casts the result.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FormBinding extends ViewDataBinding  {

    public final MaterialButton submitButton;
    public final TextInputEditText firstEdit;
    public final TextInputEditText fifthEdit;
    public final TextInputEditText fourthEdit;
    public final TextInputEditText seventhEdit;
    public final TextInputEditText sixthEdit;
    public final TextInputEditText secondEdit;
    public final NestedScrollView scrollView;
    public final TextInputEditText thirdEdit;
    public final TextInputLayout seventhInputLayout;
    public final TextInputLayout secondInputLayout;
    public final TextInputLayout thirdInputLayout;
    public final TextInputLayout firstInputLayout;
    public final TextInputLayout sixthInputLayout;
    /**
     * The edit-text arguments go in order to firstEdit through seventhEdit. The layout fields take
     * the first, third, fifth, sixth and seventh TextInputLayout arguments, so a subclass must
     * pass the layouts in that positional order.
     */
    public FormBinding(Object obj, View view, int i, MaterialButton materialButton, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, TextInputEditText textInputEditText4, TextInputEditText textInputEditText5, TextInputEditText textInputEditText6, TextInputEditText textInputEditText7, NestedScrollView nestedScrollView, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, TextInputLayout textInputLayout4, TextInputLayout textInputLayout5, TextInputLayout textInputLayout6, TextInputLayout textInputLayout7) {
        super(obj, view, i);
        this.submitButton = materialButton;
        this.firstEdit = textInputEditText;
        this.secondEdit = textInputEditText2;
        this.thirdEdit = textInputEditText3;
        this.fourthEdit = textInputEditText4;
        this.fifthEdit = textInputEditText5;
        this.sixthEdit = textInputEditText6;
        this.seventhEdit = textInputEditText7;
        this.scrollView = nestedScrollView;
        this.firstInputLayout = textInputLayout;
        this.secondInputLayout = textInputLayout3;
        this.thirdInputLayout = textInputLayout5;
        this.sixthInputLayout = textInputLayout6;
        this.seventhInputLayout = textInputLayout7;
    }

    /**
     * z is attachToRoot. The default component comes from DataBindingUtil.getDefaultComponent().
     */
    public static FormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast throws ClassCastException if the binding returned for
        // fragment_insurance_user_info is not a FormBinding. When z is true, LayoutInflater adds
        // the view to viewGroup.
        return (FormBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_insurance_user_info, viewGroup, z, obj);
    }
}
