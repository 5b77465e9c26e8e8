/*
 * Exposes typed references to six views of the fragment_my_cards layout (a container, a frame, two
 * lists, a pull-to-refresh view and a label) and turns that layout into a binding. The
 * three-argument inflate supplies the default binding component and defers to the four-argument
 * one, which builds the binding through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingUtil;

public abstract class ContentListBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TextView label;

  /**
   * A subclass passes views already cast from its mapped array; two parameters share the
   * RecyclerView type and two the TextView type, so swapping them would still compile but fill the
   * wrong field.
   */
  public ContentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, FrameLayout frame, RecyclerView list, RecyclerView secondaryList,
      SwipeRefreshLayout refresh, TextView text, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.frame = frame;
    this.list = list;
    this.secondaryList = secondaryList;
    this.refresh = refresh;
    this.label = label;
  }

  @NonNull
  public static ContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component instance as type Object.
   */
  @Deprecated
  @NonNull
  @UiThread
  public static ContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false the view is returned unattached, and root only supplies its layout
    // parameters.
    return (ContentListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_cards, root, attachToRoot, component);
  }
}
