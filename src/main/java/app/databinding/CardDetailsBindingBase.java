/*
 * Abstract binding for a card entry form: card number, CVV and expiry inputs, save and cancel
 * buttons, an icon and several text views inside a scroll container. The constructor copies the
 * views it keeps into public final fields. The static inflate pair inflates the layout with either
 * the default or a given binding component, then casts the result to this type.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingUtil;
import ir.mimelin.android.widget.CustomEditText;
import ir.mimelin.android.widget.DividerView;
import ir.mimelin.android.widget.ExpireDateEditText;

public abstract class CardDetailsBindingBase extends ViewDataBinding {

  public final MaterialButton saveButton;

  public final MaterialButton cancelButton;

  public final CustomEditText cardNumberInput;

  public final CustomEditText cvvInput;

  public final ExpireDateEditText expireDateInput;

  public final ImageView cardIcon;

  public final NestedScrollView scrollContainer;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView amountLabel;

  public final TextView amountText;

  public final TextView hintText;

  public final TextView noteText;

  public final TextView footerText;

  public final TextView helpText;

  /**
   * The parameter order must match the argument order in the subclass constructor, which passes
   * views by position from their slots. Swapping two TextView parameters would still compile and
   * would bind the wrong views.
   */
  public CardDetailsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton saveButton, MaterialButton cancelButton, ConstraintLayout contentLayout,
      CustomEditText cardNumberInput, CustomEditText cvvInput, ExpireDateEditText expireDateInput,
      ImageView cardIcon, NestedScrollView scrollContainer, TextView titleText,
      TextView subtitleText, TextView amountLabel, TextView amountText, TextView hintText,
      TextView noteText, TextView footerText, TextView helpText, DividerView dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.cardNumberInput = cardNumberInput;
    this.cvvInput = cvvInput;
    this.expireDateInput = expireDateInput;
    this.cardIcon = cardIcon;
    this.scrollContainer = scrollContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.amountLabel = amountLabel;
    this.amountText = amountText;
    this.hintText = hintText;
    this.noteText = noteText;
    this.footerText = footerText;
    this.helpText = helpText;
  }

  public static CardDetailsBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Same as the overload below, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardDetailsBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns the binding created for this layout id. If that binding is not a
    // CardDetailsBindingBase, the cast throws ClassCastException.
    return (CardDetailsBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_money_transfer_finalize, root, attachToRoot, component);
  }
}
