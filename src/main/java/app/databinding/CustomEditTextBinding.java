/*
 * Holds typed references to the views of fragment_withdrawal and inflates that layout through data
 * binding. A subclass passes views to the constructor in parameter order, and they land in final
 * fields. nameInput is stored twice, also as edtAmount, so both names reach the same
 * CustomEditText. There are four inflate overloads: two take a parent and an attach flag, and two
 * take only an inflater. Each convenience form supplies the default component and delegates to its
 * deprecated counterpart, which calls inflateInternal.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.widget.CustomEditText;

import androidx.databinding.DataBindingUtil;

/**
 * Base for layout fragment_withdrawal. Every inflate overload uses this same resource id, so a layout
 * change must update both inflateInternal calls.
 */
public abstract class CustomEditTextBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final CustomEditText nameInput;
    @NonNull
    public final CustomEditText emailInput;
    @NonNull
    public final FrameLayout avatarFrame;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView counterText;
    /** The amount field (nameInput), under the name the withdraw form reads. */
    @NonNull
    public final CustomEditText edtAmount;

    /**
     * nameInput and emailInput share a type, so passing them in the wrong order still compiles but
     * swaps both fields and the edtAmount alias.
     */
    public CustomEditTextBinding(Object componentBinding, View root, int componentId, MaterialButton actionButton, MaterialButton cancelButton, CustomEditText nameInput, CustomEditText emailInput, FrameLayout avatarFrame, ImageView avatarImage, TextView hintText, TextView errorText, TextView counterText) {
        super(componentBinding, root, componentId);
        this.cancelButton = cancelButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.avatarFrame = avatarFrame;
        this.avatarImage = avatarImage;
        this.hintText = hintText;
        this.errorText = errorText;
        this.counterText = counterText;
        this.edtAmount = nameInput;
    }


    @NonNull
    public static CustomEditTextBinding inflate(LayoutInflater inflater) {
        // Parentless overload. The component comes from DataBindingUtil.getDefaultComponent(), and
        // the deprecated counterpart passes a null root with attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomEditTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and passes root and attachToRoot through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomEditTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object obj) {
        // The cast throws ClassCastException if the binding returned for this layout is not a
        // CustomEditTextBinding.
        return (CustomEditTextBinding) inflateInternal(inflater, R.layout.fragment_withdrawal, root, attachToRoot, obj);
    }

    @NonNull
    @Deprecated
    public static CustomEditTextBinding inflate(LayoutInflater inflater, Object obj) {
        // With a null parent and attachToRoot false, the returned root view is not attached
        // anywhere, so the caller must add it itself, for example with setContentView.
        return (CustomEditTextBinding) inflateInternal(inflater, R.layout.fragment_withdrawal, null, false, obj);
    }
}
