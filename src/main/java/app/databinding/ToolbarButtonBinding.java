/*
 * Exposes a button, two frames and a text view of the activity_wallet layout and inflates that
 * layout with no parent, so the caller must place the returned root view itself. The one-argument
 * inflate supplies the default binding component and defers to the two-argument one, which builds
 * the binding through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingUtil;

public abstract class ToolbarButtonBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final TextView text;

  /**
   * Views arrive already cast in this parameter order; frameBottom and frameTop share a type, so
   * swapping them would compile and fill the wrong fields.
   */
  public ToolbarButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, ConstraintLayout card, LinearLayout constraint,
      FrameLayout frameBottom, FrameLayout frameTop, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.frameBottom = frameBottom;
    this.frameTop = frameTop;
    this.text = text;
  }

  @NonNull
  public static ToolbarButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component may be null when none was set on DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component instance as type Object.
   */
  @Deprecated
  @NonNull
  @UiThread
  public static ToolbarButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflater builds no LayoutParams from the root element's layout
    // attributes, and the view is returned unattached.
    return (ToolbarButtonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallet, null, false, component);
  }
}
