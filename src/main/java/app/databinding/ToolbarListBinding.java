/*
 * Turns the activity_user_income_info layout into a binding with no parent view. The one-argument
 * inflate supplies the default binding component and defers to the two-argument one, which calls
 * ViewDataBinding.inflateInternal and casts its result to this type.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingUtil;
import ir.mimelin.android.widget.CustomToolbar;

/**
 * Binding for the toolbar list layout: its toolbar, its list and the list's pull-to-refresh.
 */
public abstract class ToolbarListBinding extends ViewDataBinding {

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * A subclass passes the three views already cast from its mapped array, in this order.
   */
  public ToolbarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomToolbar toolbar, RecyclerView list, SwipeRefreshLayout refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.list = list;
    this.refresh = refresh;
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component may be null when none was set on DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component instance as type Object.
   */
  @Deprecated
  @NonNull
  @UiThread
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root unattached, with no LayoutParams
    // taken from a parent.
    return (ToolbarListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_income_info, null, false, component);
  }
}
