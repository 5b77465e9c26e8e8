/*
 * Gives typed access to three views of R.layout.fragment_select_from_chips: a MaterialButton, a
 * ChipGroup and a TextView. The static inflate methods build that layout through
 * ViewDataBinding.inflateInternal and cast the binding it returns. The constructor only stores the
 * views its subclass passes in, so the fields are set once and never change.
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
import com.google.android.material.chip.ChipGroup;

import androidx.databinding.DataBindingUtil;

@SuppressWarnings("deprecation")
public abstract class ChipButtonBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView labelText;

  public ChipButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, ChipGroup chipGroup, TextView labelText) {
    // _localFieldCount is the number of observable fields the subclass tracks, and the parent
    // sizes its listener table from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.chipGroup = chipGroup;
    this.labelText = labelText;
  }

  @NonNull
  public static ChipButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's process-wide default component, so callers without a custom component
    // can use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChipButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if the binding created for this layout resource is a
    // ChipButtonBinding subclass; otherwise a ClassCastException is thrown here.
    return (ChipButtonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_select_from_chips, root, attachToRoot, component);
  }
}
