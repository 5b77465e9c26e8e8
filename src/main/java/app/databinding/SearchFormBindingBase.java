/*
 * Abstract binding for a form with an email input, a submit button and a list inside a scroll
 * container, exposing those four views as public final fields. The inflate pair inflates the
 * layout through ViewDataBinding, using either DataBindingUtil's default component or one passed
 * in, and returns the result cast to this type.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.DataBindingUtil;

public abstract class SearchFormBindingBase extends ViewDataBinding {

  public final MaterialButton submitButton;

  public final TextInputEditText emailInput;

  public final NestedScrollView scrollContainer;

  public final RecyclerView itemList;

  /**
   * Views arrive in this order from the subclass, whose casts read them from mapped slots. The
   * text input layout and caption view are passed in as well.
   */
  public SearchFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton submitButton, TextInputEditText emailInput, NestedScrollView scrollContainer,
      RecyclerView itemList, TextInputLayout inputLayout, TextView captionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.emailInput = emailInput;
    this.scrollContainer = scrollContainer;
    this.itemList = itemList;
  }

  public static SearchFormBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchFormBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast to this type only succeeds when the layout id names the matching layout.
    return (SearchFormBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bime_bazaar_user_documents, root, attachToRoot, component);
  }
}
