/*
 * Abstract binding for a form with three custom text inputs, a button, a scrolling container and a
 * list, each held as a public final field that callers use directly. The static inflate methods
 * inflate the layout through ViewDataBinding and cast the result. The layout id must therefore
 * belong to a binding of this type, or the cast throws ClassCastException.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingUtil;
import ir.mimelin.android.widget.CustomEditText;

public abstract class AddressFormBindingBase extends ViewDataBinding {

  public final MaterialButton nextButton;

  public final CustomEditText firstInput;

  public final CustomEditText secondInput;

  public final CustomEditText thirdInput;

  public final NestedScrollView scrollContainer;

  public final RecyclerView itemList;

  public AddressFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton nextButton, CustomEditText firstInput, CustomEditText secondInput,
      CustomEditText thirdInput, NestedScrollView scrollContainer, RecyclerView itemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.scrollContainer = scrollContainer;
    this.itemList = itemList;
  }

  public static AddressFormBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, passing the default component registered on
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddressFormBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters and the tree is returned unattached.
    return (AddressFormBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_money_transfer_initiate, root, attachToRoot, component);
  }
}
