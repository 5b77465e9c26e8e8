/*
 * Abstract binding for a layout with a top container, a fragment host and a bottom container. It
 * keeps both LinearLayouts as public final fields, plus a second reference to the top one. The
 * inflate pair inflates the layout through ViewDataBinding with either the default or a given
 * component and casts the result.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.DataBindingUtil;

public abstract class TwoPanelBindingBase extends ViewDataBinding {

  public final LinearLayout topContainer;

  public final LinearLayout bottomContainer;

  /** The top container, under the name the screens use for the toolbar's place. */
  public final LinearLayout mToolbarContainer;

  public TwoPanelBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout topContainer, FragmentContainerView navHost, LinearLayout bottomContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    // Both fields point at the same view object, so a change made through either one is visible
    // through the other.
    this.mToolbarContainer = topContainer;
  }

  public static TwoPanelBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TwoPanelBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast requires the layout id to name the layout bound by this class.
    return (TwoPanelBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.activity_shop, root, attachToRoot, component);
  }
}
