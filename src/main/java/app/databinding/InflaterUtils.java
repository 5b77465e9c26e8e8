/*
 * Abstract binding for the Sheba selection dialog layout. It exposes the layout's RecyclerView and
 * inflates the layout through the data binding mapper.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.mimelin.android.R;

/**
 * Base binding of layout/dialog_select_sheba (RecyclerBindingImpl): a list in a LinearLayout.
 */
public abstract class InflaterUtils extends ViewDataBinding {

  @NonNull
  public final RecyclerView list;

  public InflaterUtils(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static InflaterUtils inflate(@NonNull LayoutInflater inflater) {
    // DataBindingUtil's default component is null unless the app has registered one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @UiThread
  public static InflaterUtils inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The mapper picks the concrete class for dialog_select_sheba; that class must extend
    // InflaterUtils or this cast throws ClassCastException.
    return (InflaterUtils) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_select_sheba, null, false, component);
  }
}
