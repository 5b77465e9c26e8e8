/*
 * Abstract binding for the refund reason layout. It keeps the title, three reason rows, two
 * dividers and the submit button, and inflates the layout itself into a ListItemsBindingImpl
 * instead of going through the binding mapper.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.R;
import ir.mimelin.android.widget.ListItemView;

/**
 * Base for layout fragment_reason_of_refund (the refund reason step): a title, the three reason
 * rows with a divider between each, and the submit button.
 */
public abstract class ListItemsBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton submitButton;
  @NonNull
  public final ListItemView changesOnSchedule;
  @NonNull
  public final ListItemView flightCancel;
  @NonNull
  public final ListItemView personalReason;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final View firstDivider;
  @NonNull
  public final View secondDivider;

  protected ListItemsBinding(Object bindingComponent, View root, int localFieldCount,
      MaterialButton submitButton, ListItemView changesOnSchedule, ListItemView flightCancel,
      ListItemView personalReason, TextView titleView, View firstDivider, View secondDivider) {
    super(bindingComponent, root, localFieldCount);
    this.submitButton = submitButton;
    this.changesOnSchedule = changesOnSchedule;
    this.flightCancel = flightCancel;
    this.personalReason = personalReason;
    this.titleView = titleView;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @NonNull
  public static ListItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing root with attach false lets root supply the layout parameters without adding the
    // view yet.
    View view = inflater.inflate(R.layout.fragment_reason_of_refund, root, false);
    // A null root skips the attach even when attachToRoot is true, so the view comes back
    // unattached instead of failing.
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    // The component passed here is null, not DataBindingUtil's default.
    return new ListItemsBindingImpl(null, view);
  }
}
