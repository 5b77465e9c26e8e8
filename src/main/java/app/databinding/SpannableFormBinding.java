/*
 * Typed holder for a form layout with confirm and cancel buttons, a code input, header and footer
 * rows and a SpannableTextView description. All six views are stored as public fields by the
 * constructor. Static inflate factories let the data binding runtime build the concrete subclass
 * from the layout resource.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.widget.CustomEditText;
import ir.mimelin.android.widget.SpannableTextView;

import androidx.databinding.DataBindingUtil;

public abstract class SpannableFormBinding extends ViewDataBinding {
    public final MaterialButton confirmButton;

    public final MaterialButton cancelButton;

    public final CustomEditText codeInput;

    public final LinearLayout headerRow;

    public final LinearLayout footerRow;

    public final SpannableTextView descriptionText;

    /**
     * Every view passed in is kept. The subclass decides which layout view fills each parameter,
     * and it may pass the root itself as one of the rows.
     */
    public SpannableFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton confirmButton, MaterialButton cancelButton, CustomEditText codeInput,
            LinearLayout headerRow, LinearLayout footerRow, SpannableTextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.codeInput = codeInput;
        this.headerRow = headerRow;
        this.footerRow = footerRow;
        this.descriptionText = descriptionText;
    }

    /**
     * Supplies DataBindingUtil's default component and delegates to the four-argument overload.
     */
    public static SpannableFormBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SpannableFormBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The layout resource named here decides which views the returned binding holds.
        return ViewDataBinding.<SpannableFormBinding>inflateInternal(inflater, R.layout.fragment_pre_register, root, attachToRoot, component);
    }
}
