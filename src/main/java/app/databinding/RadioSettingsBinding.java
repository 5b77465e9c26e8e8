/*
 * Abstract binding for the damage count layout. It stores the sixteen views its subclass locates
 * and inflates the layout through the data binding mapper, which chooses the concrete class. Apart
 * from those final fields it keeps no state, and it binds nothing itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

import ir.mimelin.android.R;

/**
 * Base binding of layout/fragment_damage_count (RadioSettingsBindingImpl), with the fields that
 * DamageCountFragment reads: the choice group, the three counter rows (plus, count, minus) shown in
 * nsv, and the submit button.
 */
public abstract class RadioSettingsBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final ImageView ivMinusDriver;

  @NonNull
  public final ImageView ivMinusLife;

  @NonNull
  public final ImageView ivMinusProperty;

  @NonNull
  public final ImageView ivPlusDriver;

  @NonNull
  public final ImageView ivPlusLife;

  @NonNull
  public final ImageView ivPlusProperty;

  @NonNull
  public final FrameLayout nsv;

  @NonNull
  public final RadioGroup rgCount;

  @NonNull
  public final MaterialRadioButton rbAny;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final MaterialRadioButton rbOther;

  @NonNull
  public final TextView tvDriver;

  @NonNull
  public final TextView tvLife;

  @NonNull
  public final TextView tvProperty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views arrive by position from the subclass, so this order must match its casts.
   */
  public RadioSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnSubmit, ImageView ivMinusDriver, ImageView ivMinusLife, ImageView ivMinusProperty,
      ImageView ivPlusDriver, ImageView ivPlusLife, ImageView ivPlusProperty, FrameLayout nsv,
      RadioGroup rgCount, MaterialRadioButton rbAny, FrameLayout rootLayout, MaterialRadioButton rbOther,
      TextView tvDriver, TextView tvLife, TextView tvProperty, TextView tvTitle) {
    // _localFieldCount is the number of observed local fields the subclass tracks; it is passed on
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored exactly as passed and never reassigned. The @NonNull on the fields is
    // not checked at run time, so the subclass's casts decide what ends up here.
    this.btnSubmit = btnSubmit;
    this.ivMinusDriver = ivMinusDriver;
    this.ivMinusLife = ivMinusLife;
    this.ivMinusProperty = ivMinusProperty;
    this.ivPlusDriver = ivPlusDriver;
    this.ivPlusLife = ivPlusLife;
    this.ivPlusProperty = ivPlusProperty;
    this.nsv = nsv;
    this.rgCount = rgCount;
    this.rbAny = rbAny;
    this.rootLayout = rootLayout;
    this.rbOther = rbOther;
    this.tvDriver = tvDriver;
    this.tvLife = tvLife;
    this.tvProperty = tvProperty;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static RadioSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which stays null unless the app
    // registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component overload is marked deprecated; the three-argument form supplies the default
   * component.
   */
  @Deprecated
  @NonNull
  @UiThread
  public static RadioSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_damage_count into root, attaching when attachToRoot is
    // true, and asks the mapper for the binding. The mapper's class for this layout must extend
    // RadioSettingsBinding or the cast throws ClassCastException.
    return (RadioSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_damage_count, root, attachToRoot, component);
  }
}
