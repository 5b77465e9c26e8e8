/*
 * Exposes typed references to seven views of the fragment_my_ids layout and turns that layout into
 * a binding. Callers use either inflate method; the four-argument one passes the work to
 * ViewDataBinding.inflateInternal, which builds the concrete binding for the layout and returns
 * it, cast here to this type. The view fields are final and set once in the constructor, so they
 * hold the same views for the binding's whole life.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingUtil;

public abstract class ButtonListBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TextView text;

  /**
   * A subclass calls this with views it has already cast from its mapped view array, in this
   * parameter order; the base ViewDataBinding receives the component, the root view and the count
   * of observed fields.
   */
  public ButtonListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, LinearLayout emptyText, TextView title, ImageView icon,
      LinearLayout container, NestedScrollView nestedScreenshot, RecyclerView list,
      SwipeRefreshLayout refresh, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.title = title;
    this.icon = icon;
    this.container = container;
    this.list = list;
    this.refresh = refresh;
    this.text = text;
  }

  @NonNull
  public static ButtonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whichever DataBindingComponent DataBindingUtil holds as its default; that may be null
    // when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component instance as type Object.
   */
  @Deprecated
  @NonNull
  @UiThread
  public static ButtonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is
    // returned without being added to it.
    return (ButtonListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_ids, root, attachToRoot, component);
  }
}
