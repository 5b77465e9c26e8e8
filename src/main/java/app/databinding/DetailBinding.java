/*
 * Holds the views of the item_car_body_offer layout and two bindable variables: an offer to
 * display and a callback. Each variable is meant to change through its abstract setter, which a
 * subclass implements to record the change and schedule a rebind; the offer can be read back
 * through getDetails. The inflate methods build the binding through
 * ViewDataBinding.inflateInternal, the shorter one using the default binding component.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import carbodyoffer.CarBodyOfferRequest;
import carbodyoffer.CarBodyOffersResponse;
import androidx.databinding.DataBindingUtil;
import view.ThirdPartyCallback;

public abstract class DetailBinding extends ViewDataBinding {

  @Bindable
  public CarBodyOffersResponse.CarBodyOffer mDetails;

  /**
   * Also meant to be set through its setter; the subclass reads this field at the moment the
   * item's button is clicked.
   */
  @Bindable
  public ThirdPartyCallback mPresenter;

  @NonNull
  public final ImageView container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout currentWeatherInfo;

  @NonNull
  public final TextView high;

  @NonNull
  public final TextView low;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView icon;

  @NonNull
  public final TextView wholeForecastNextDays;

  /**
   * Parameters follow a fixed order that the subclass matches when casting its slots; several
   * share TextView, ConstraintLayout or ImageView types, so a swap would compile and fill the
   * wrong field.
   */
  public DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View pressure, ConstraintLayout sunset, ConstraintLayout sunrise, ConstraintLayout wind,
      ImageView container, ImageView image, LinearLayout currentWeatherInfo, TextView high,
      TextView dayWeather, TextView low, View nextDayPressure, TextView title, TextView icon,
      TextView wholeForecastNextDays) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.image = image;
    this.currentWeatherInfo = currentWeatherInfo;
    this.high = high;
    this.low = low;
    this.title = title;
    this.icon = icon;
    this.wholeForecastNextDays = wholeForecastNextDays;
  }

  public abstract void setWeatherItem(@Nullable CarBodyOfferRequest requestItem);

  public abstract void setDetails(@Nullable CarBodyOffersResponse.CarBodyOffer details);

  @Nullable
  public CarBodyOffersResponse.CarBodyOffer getDetails() {
    // Returns the last offer stored, or null if none was set.
    return mDetails;
  }

  public abstract void setPresenter(@Nullable ThirdPartyCallback presenter);

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component instance as type Object.
   */
  @Deprecated
  @NonNull
  @UiThread
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the card comes back
    // unattached.
    return (DetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_car_body_offer, root, attachToRoot, component);
  }
}
