/*
 * Holds typed references to the views of fragment_add_credit and inflates that layout through data
 * binding. A subclass such as ConstraintSubmitBinding passes five views, and the constructor keeps
 * four of them in final fields. inputField is stored a second time as edtAmount, so both names
 * reach one CustomEditText. The three-argument inflate supplies the default component, and the
 * deprecated overload calls inflateInternal with this layout id.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.widget.CustomEditText;

import androidx.databinding.DataBindingUtil;

/**
 * Base for layout fragment_add_credit. Subclasses pass the views in this constructor's parameter order.
 */
public abstract class SubmitFieldBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final CustomEditText inputField;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerView recyclerList;
    /** The amount field (inputField), under the name the increase-credit form reads. */
    @NonNull
    public final CustomEditText edtAmount;

    /**
     * The arguments are typed, but the order still matters: submitButton must come before
     * inputField, and imageView before recyclerList.
     */
    public SubmitFieldBinding(Object componentBinding, View root, int componentId, MaterialButton submitButton, CustomEditText inputField, ImageView imageView, NestedScrollView scrollView, RecyclerView recyclerList) {
        super(componentBinding, root, componentId);
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.imageView = imageView;
        this.recyclerList = recyclerList;
        this.edtAmount = inputField;
    }


    @NonNull
    public static SubmitFieldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil.getDefaultComponent() as the component, so callers need not pass
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SubmitFieldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object obj) {
        // The cast throws ClassCastException if the binding returned for fragment_add_credit is
        // not a SubmitFieldBinding. When attachToRoot is true, the view is added to root.
        return (SubmitFieldBinding) inflateInternal(inflater, R.layout.fragment_add_credit, root, attachToRoot, obj);
    }
}
