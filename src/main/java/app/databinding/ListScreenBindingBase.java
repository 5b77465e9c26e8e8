/*
 * Abstract binding for a screen with a swipe-to-refresh list, two linear layouts, a button and
 * several text views. The constructor keeps the FrameLayout as rootFrame. The inflate pair
 * inflates the layout with no parent and casts the result to this type.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingUtil;
import ir.mimelin.android.widget.SpannableTextView;

public abstract class ListScreenBindingBase extends ViewDataBinding {

  public final FrameLayout rootFrame;

  public ListScreenBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, LinearLayout firstLayout, LinearLayout secondLayout,
      RecyclerView itemList, SwipeRefreshLayout refreshLayout, FrameLayout rootFrame,
      TextView firstText, SpannableTextView spannableText, TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
  }

  public static ListScreenBindingBase inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListScreenBindingBase inflate(LayoutInflater inflater,
      Object component) {
    // Passing a null parent with attachToRoot false returns the tree unattached. The root's
    // layout_ attributes then have no parent to resolve against until the view is added somewhere.
    return (ListScreenBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.activity_subcategories, null, false, component);
  }
}
