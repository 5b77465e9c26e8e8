/*
 * Holds typed references to the views of R.layout.activity_bime_bazaar: a root ConstraintLayout,
 * two HorizontalScrollViews, a FrameLayout, an ImageView and twenty-three ItemArrowButton fields.
 * The subclass reads the views out of the array built by mapBindings and passes them to the
 * constructor, which copies them into final fields. The static inflate methods create the layout
 * through ViewDataBinding.inflateInternal and cast the result. Nothing here binds data, so the
 * class exists only to look up views.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.DataBindingUtil;
import ir.mimelin.android.widget.ItemArrowButton;

@SuppressWarnings("deprecation")
public abstract class ItemArrowsBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ItemArrowButton arrowButton1;

  @NonNull
  public final ItemArrowButton arrowButton2;

  @NonNull
  public final ItemArrowButton arrowButton3;

  @NonNull
  public final ItemArrowButton arrowButton4;

  @NonNull
  public final ItemArrowButton arrowButton5;

  @NonNull
  public final ItemArrowButton arrowButton6;

  @NonNull
  public final ItemArrowButton arrowButton7;

  @NonNull
  public final ItemArrowButton arrowButton8;

  @NonNull
  public final ItemArrowButton arrowButton9;

  @NonNull
  public final ItemArrowButton arrowButton10;

  @NonNull
  public final ItemArrowButton arrowButton11;

  @NonNull
  public final ItemArrowButton arrowButton12;

  @NonNull
  public final ItemArrowButton arrowButton13;

  @NonNull
  public final ItemArrowButton arrowButton14;

  @NonNull
  public final ItemArrowButton arrowButton15;

  @NonNull
  public final ItemArrowButton arrowButton16;

  @NonNull
  public final ItemArrowButton arrowButton17;

  @NonNull
  public final ItemArrowButton arrowButton18;

  /**
   * In declaration order this field sits between arrowButton18 and arrowButton19; the subclass
   * fills it from slot 29, which is R.id.image_view.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ItemArrowButton arrowButton19;

  @NonNull
  public final ItemArrowButton arrowButton20;

  @NonNull
  public final ItemArrowButton arrowButton21;

  @NonNull
  public final ItemArrowButton arrowButton22;

  @NonNull
  public final ItemArrowButton arrowButton23;

  /**
   * This is the layout root; the subclass passes slot 0 here and then clears its tag.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * scrollViewA and scrollViewB come from slots 3 and 17, which are R.id.scroll_view_a and
   * R.id.scroll_view_b.
   */
  @NonNull
  public final HorizontalScrollView scrollViewA;

  @NonNull
  public final HorizontalScrollView scrollViewB;

  /**
   * Parameters arrive in the order the subclass lists its bindings[] slots. If either side is
   * reordered, the wrong view lands in a field, and a cast fails only when the view types differ,
   * not when a slot is wrong.
   */
  public ItemArrowsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, ItemArrowButton arrowButton1, ItemArrowButton arrowButton2,
      ItemArrowButton arrowButton3, ItemArrowButton arrowButton4, ItemArrowButton arrowButton5,
      ItemArrowButton arrowButton6, ItemArrowButton arrowButton7, ItemArrowButton arrowButton8,
      ItemArrowButton arrowButton9, ItemArrowButton arrowButton10, ItemArrowButton arrowButton11,
      ItemArrowButton arrowButton12, ItemArrowButton arrowButton13, ItemArrowButton arrowButton14,
      ItemArrowButton arrowButton15, ItemArrowButton arrowButton16, ItemArrowButton arrowButton17,
      ItemArrowButton arrowButton18, ItemArrowButton arrowButton19, FrameLayout frameLayout2,
      ImageView imageView, FragmentContainerView fragmentContainer, ItemArrowButton arrowButton20,
      ItemArrowButton arrowButton21, ItemArrowButton arrowButton22, ItemArrowButton arrowButton23,
      ItemArrowButton arrowButton24, ConstraintLayout rootLayout, HorizontalScrollView scrollViewA,
      HorizontalScrollView scrollViewB) {
    // With _localFieldCount set to 0 by the subclass, the parent tracks no observable fields for
    // this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.arrowButton1 = arrowButton1;
    this.arrowButton2 = arrowButton2;
    this.arrowButton3 = arrowButton3;
    this.arrowButton4 = arrowButton4;
    this.arrowButton5 = arrowButton5;
    this.arrowButton6 = arrowButton6;
    this.arrowButton7 = arrowButton7;
    this.arrowButton8 = arrowButton8;
    this.arrowButton9 = arrowButton9;
    this.arrowButton10 = arrowButton10;
    this.arrowButton11 = arrowButton11;
    this.arrowButton12 = arrowButton12;
    this.arrowButton13 = arrowButton13;
    this.arrowButton14 = arrowButton14;
    this.arrowButton15 = arrowButton15;
    this.arrowButton16 = arrowButton16;
    // From here on, each field takes the parameter numbered one higher: arrowButton17 gets
    // arrowButton18, and so on up to arrowButton23, which gets arrowButton24. With the subclass's
    // argument order, each field still ends on the view whose id carries its number. For example,
    // arrowButton19 receives bindings[14], which is R.id.arrow_button19, while arrowButton17 ends
    // on R.id.arrow_button17_2 through bindings[16].
    this.arrowButton17 = arrowButton18;
    this.arrowButton18 = arrowButton19;
    this.imageView = imageView;
    this.arrowButton19 = arrowButton20;
    this.arrowButton20 = arrowButton21;
    this.arrowButton21 = arrowButton22;
    this.arrowButton22 = arrowButton23;
    this.arrowButton23 = arrowButton24;
    this.rootLayout = rootLayout;
    this.scrollViewA = scrollViewA;
    this.scrollViewB = scrollViewB;
  }

  @NonNull
  public static ItemArrowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemArrowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Throws ClassCastException if the binding created for R.layout.activity_bime_bazaar is not an
    // ItemArrowsBinding.
    return (ItemArrowsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_bime_bazaar, root, attachToRoot, component);
  }
}
