/*
 * Holds eleven views of the item_car_insurance_offer layout and three bindable variables: an
 * offer, a request and a callback. The abstract setters let a subclass store each variable and
 * schedule a rebind; only the offer has a getter here. The inflate methods build the binding
 * through ViewDataBinding.inflateInternal, the shorter one supplying the default binding
 * component.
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

import androidx.databinding.DataBindingUtil;
import app.insurance.offer.OfferData;
import app.insurance.offer.ThirdPartyOfferRequest;
import ui.bime.fragments.ResultCallback;

public abstract class ProfileBinding extends ViewDataBinding {

  /**
   * Set through setProfile so a subclass can schedule a rebind; getProfile returns this field.
   */
  @Bindable
  public OfferData mProfile;

  /**
   * Like mProfile, changed through its abstract setter rather than assigned directly.
   */
  @Bindable
  public ThirdPartyOfferRequest mSettings;

  /**
   * Also changed through its abstract setter, setViewModel.
   */
  @Bindable
  public ResultCallback mViewModel;

  @NonNull
  public final TextView company;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView call;

  @NonNull
  public final LinearLayout entity;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView website;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView text;

  /**
   * Views arrive already cast, in this parameter order; many share the TextView or ImageView type,
   * so a subclass that swaps two would still compile and fill the wrong field.
   */
  public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView company, View cacheView, ConstraintLayout code, ConstraintLayout backgroundLayout,
      ConstraintLayout info, TextView accountBankState, TextView walletBagState, TextView call,
      ImageView childEntityImage, ImageView companyImage, ImageView emailImage, ImageView avatar,
      ImageView profileImage, ImageView background, LinearLayout entity, TextView subtitle,
      TextView email, TextView addressText, TextView location, TextView logout, TextView ownerName,
      TextView website, View titleText, TextView count, TextView text, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.company = company;
    this.call = call;
    this.avatar = avatar;
    this.background = background;
    this.entity = entity;
    this.email = email;
    this.location = location;
    this.logout = logout;
    this.website = website;
    this.count = count;
    this.text = text;
  }

  public abstract void setViewModel(@Nullable ResultCallback viewModel);

  public abstract void setSettings(@Nullable ThirdPartyOfferRequest settings);

  public abstract void setProfile(@Nullable OfferData profile);

  @Nullable
  public OfferData getProfile() {
    // Returns the last offer stored, or null if none was set.
    return mProfile;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the item comes back unattached, and root only supplies layout
    // parameters.
    return (ProfileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_car_insurance_offer, root, attachToRoot, component);
  }
}
