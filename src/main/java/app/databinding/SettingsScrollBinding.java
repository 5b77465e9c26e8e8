/*
 * Typed handle on R.layout.fragment_delivery_time, whose NestedScrollView root holds a
 * MaterialButton, a ChipGroup, a RadioGroup, a divider View and a title TextView. The inflate
 * overloads create the layout through ViewDataBinding.inflateInternal and cast the result. The
 * constructor takes ten views from the subclass and stores the button, chip group, divider, radio
 * group, scroll view and title as final fields.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

import androidx.databinding.DataBindingUtil;

@SuppressWarnings("deprecation")
public abstract class SettingsScrollBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * The subclass fills this from slot 4, whose id comes from com.yalantis.ucrop.R.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * This is slot 0, the layout root.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Filled from slot 7 (R.id.title_text_4), not slot 3 (R.id.title_text_5).
   */
  @NonNull
  public final TextView titleText;

  public SettingsScrollBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, MaterialCardView actionButtonLayout, ChipGroup chipGroup,
      View divider, View dividerFallback, RadioGroup radioGroup, NestedScrollView scrollView,
      TextView titleText, TextView subtitleText, TextView titleTextOnToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.chipGroup = chipGroup;
    this.divider = divider;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  @NonNull
  public static SettingsScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Throws ClassCastException if the binding created for R.layout.fragment_delivery_time is not
    // a SettingsScrollBinding.
    return (SettingsScrollBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_delivery_time, root, attachToRoot, component);
  }
}
