/*
 * Abstract base for a radio-choice layout. Its constructor receives a button, a radio group, two
 * radio buttons, a header and a subtitle, but forwards only the component, root and field count to
 * ViewDataBinding and keeps no view fields, so callers reach the views through getRoot().
 */
package app.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class RadioChoiceBinding extends ViewDataBinding {
    public RadioChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton hint, RadioGroup radioGroup, MaterialRadioButton secondRadio,
            MaterialRadioButton firstRadio, MaterialTextView header, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
