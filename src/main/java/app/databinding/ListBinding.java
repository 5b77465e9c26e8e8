/*
 * Exposes typed references to the container and the list of the fragment_car_accidents_result
 * layout and turns that layout into a binding. The three-argument inflate supplies the default
 * binding component and defers to the four-argument one, which builds the binding through
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

public abstract class ListBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView list;

  public ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.list = list;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component instance as type Object.
   */
  @Deprecated
  @NonNull
  @UiThread
  public static ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated view comes back unattached, and root only supplies
    // layout parameters.
    return (ListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_car_accidents_result, root, attachToRoot, component);
  }
}
