/*
 * Exposes the LinearLayout of R.layout.activity_car_services as contentLayout. The inflate
 * overloads create the layout through ViewDataBinding.inflateInternal and cast the result to this
 * type.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.DataBindingUtil;

@SuppressWarnings("deprecation")
public abstract class FragmentContainerBinding extends ViewDataBinding {

  /**
   * This field is set once by the constructor from the view the subclass passes; it is final, so
   * it cannot be swapped later.
   */
  @NonNull
  public final LinearLayout contentLayout;

  public FragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, LinearLayout contentLayout) {
    // _localFieldCount sizes the parent's table of observable-field listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Throws ClassCastException if the binding created for R.layout.activity_car_services is not
    // of this type.
    return (FragmentContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_car_services, root, attachToRoot, component);
  }
}
