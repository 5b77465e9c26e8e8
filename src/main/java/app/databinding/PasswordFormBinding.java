/*
 * Abstract binding for a form with a password field, a terms check box, a confirm button and
 * supporting text views. It keeps the button, check box and password input as public final fields.
 * The static inflate methods inflate the layout through ViewDataBinding, with either the default
 * or a given binding component, and cast the result to this type.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.DataBindingUtil;

public abstract class PasswordFormBinding extends ViewDataBinding {

  public final MaterialButton confirmButton;

  public final MaterialCheckBox termsCheckBox;

  public final TextInputEditText passwordInput;

  public PasswordFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton confirmButton, MaterialCheckBox termsCheckBox, TextInputEditText passwordInput,
      TextInputLayout passwordLayout, TextView termsText) {
    // The local field count sizes ViewDataBinding's array of observers for observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.termsCheckBox = termsCheckBox;
    this.passwordInput = passwordInput;
  }

  public static PasswordFormBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PasswordFormBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast to this type only succeeds when the layout id names this layout.
    return (PasswordFormBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_car_accessories_value, root, attachToRoot, component);
  }
}
