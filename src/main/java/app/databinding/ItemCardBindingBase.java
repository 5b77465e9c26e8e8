/*
 * Abstract binding for a list item card: two icons, a details container and a set of text views
 * inside a CardView. The constructor takes every view by position and keeps the card, the icons,
 * the details container and ten text views as public final fields. The static inflate methods
 * inflate the item layout through ViewDataBinding and cast the result to this type. The
 * three-argument form uses DataBindingUtil's default component.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;
import ir.mimelin.android.widget.DividerView;

public abstract class ItemCardBindingBase extends ViewDataBinding {

  public final CardView cardContainer;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final LinearLayout detailsContainer;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView labelText;

  public final TextView valueText;

  public final TextView detailText;

  public final TextView noteText;

  public final TextView statusText;

  public final TextView extraText;

  public final TextView hintText;

  public final TextView footerText;

  /**
   * The twenty-four parameters arrive in the order in which the subclass casts its slots.
   * Neighbouring TextView parameters share a type, so reordering them here would still compile
   * while binding the wrong views.
   */
  public ItemCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardContainer, DividerView topDivider, DividerView bottomDivider,
      ImageView leftIcon, ImageView rightIcon, LinearLayout detailsContainer,
      TextView captionText, TextView titleText, TextView captionSecondText,
      TextView subtitleText, TextView prefixText, TextView labelText, TextView valueText,
      TextView prefixSecondText, TextView detailText, TextView suffixText, TextView noteText,
      TextView suffixSecondText, TextView statusText, TextView extraText, TextView badgeText,
      TextView hintText, TextView badgeSecondText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.detailsContainer = detailsContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.extraText = extraText;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  public static ItemCardBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCardBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot false, root only supplies layout parameters and the card is returned
    // unattached. With true, the card is added to root.
    return (ItemCardBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.item_car_accidents_venesh, root, attachToRoot, component);
  }
}
