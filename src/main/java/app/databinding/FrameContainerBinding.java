/*
 * Exposes the ConstraintLayout root and two FrameLayouts of R.layout.view_tabed_fragment. The
 * inflate overloads create the layout through ViewDataBinding.inflateInternal and cast the result
 * to this type. The constructor stores the three views its subclass supplies, and they stay fixed
 * for the binding's lifetime.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

@SuppressWarnings("deprecation")
public abstract class FrameContainerBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  public FrameContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FrameLayout leftFrame, FrameLayout rightFrame) {
    // _localFieldCount sizes the parent's table of observable-field listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
  }

  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, so callers need not pick one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast fails with ClassCastException if the binding created for
    // R.layout.view_tabed_fragment is not a FrameContainerBinding.
    return (FrameContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_tabed_fragment, root, attachToRoot, component);
  }
}
