/*
 * Typed handle on R.layout.view_tabed_activity: a MotionLayout root, an ImageView, two
 * FrameLayouts and a CustomToolbar. The inflate overloads create the layout via
 * ViewDataBinding.inflateInternal and cast it. The constructor stores the five views the subclass
 * passes, and they stay fixed for the binding's lifetime.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;
import ir.mimelin.android.widget.CustomToolbar;

@SuppressWarnings("deprecation")
public abstract class MotionToolbarBinding extends ViewDataBinding {

  @NonNull
  public final MotionLayout motionLayout;

  /**
   * The subclass fills this from slot 3, which is R.id.back_image.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * frameLayout comes from slot 2 (R.id.left_frame) and contentFrame from slot 4
   * (R.id.right_frame), so these field names differ from the ids.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final FrameLayout contentFrame;

  public MotionToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MotionLayout motionLayout, ImageView imageView, FrameLayout frameLayout,
      CustomToolbar toolbar, FrameLayout contentFrame) {
    // _localFieldCount sizes the parent's observable-listener table.
    super(_bindingComponent, _root, _localFieldCount);
    this.motionLayout = motionLayout;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
    this.contentFrame = contentFrame;
  }

  @NonNull
  public static MotionToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MotionToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Throws ClassCastException if the binding created for R.layout.view_tabed_activity is not a
    // MotionToolbarBinding.
    return (MotionToolbarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_tabed_activity, root, attachToRoot, component);
  }
}
