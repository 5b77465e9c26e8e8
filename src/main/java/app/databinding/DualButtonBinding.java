/*
 * Gives typed access to two MaterialButtons and a TextView in R.layout.dialog_update. The inflate
 * overloads build the layout through ViewDataBinding.inflateInternal and cast the result. The
 * constructor just stores the three views it is handed, and the fields never change afterwards.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingUtil;

@SuppressWarnings("deprecation")
public abstract class DualButtonBinding extends ViewDataBinding {

  /**
   * The subclass fills this from slot 3, the slot mapped to R.id.positive_button.
   */
  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final TextView titleText;

  public DualButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton positiveButton, MaterialButton negativeButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.titleText = titleText;
  }

  @NonNull
  public static DualButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DualButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Throws ClassCastException if the binding created for R.layout.dialog_update is not a
    // DualButtonBinding.
    return (DualButtonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_update, root, attachToRoot, component);
  }
}
