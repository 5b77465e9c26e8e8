/*
 * Abstract data-binding base for the car body offers layout. It keeps typed references to the
 * layout's views, each set once in the constructor, and inflate builds the concrete binding
 * through ViewDataBinding.inflateInternal with the default binding component.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import ir.mimelin.android.R;

/**
 * Base binding of layout/fragment_car_body_offers: the offers, their cover and discount choices,
 * the four cover switches and the empty state.
 */
public abstract class CarBodyOffersBinding extends ViewDataBinding {

  /**
   * The fields are public and final, so callers read the views directly instead of calling
   * findViewById.
   */
  @NonNull public final RecyclerView offersList;
  @NonNull public final CheckBox coverPriceCheck;
  @NonNull public final CheckBox discountCheck;
  @NonNull public final SwitchCompat firstSwitch;
  @NonNull public final SwitchCompat secondSwitch;
  @NonNull public final SwitchCompat thirdSwitch;
  @NonNull public final SwitchCompat fourthSwitch;
  @NonNull public final LinearLayout llEmptyState;
  @NonNull public final TextView tvDesc;

  /**
   * The view arguments arrive in field order, and component, root and localFieldCount go straight
   * to ViewDataBinding.
   */
  protected CarBodyOffersBinding(Object component, View root, int localFieldCount, RecyclerView offersList,
      CheckBox coverPriceCheck, CheckBox discountCheck, SwitchCompat firstSwitch, SwitchCompat secondSwitch,
      SwitchCompat thirdSwitch, SwitchCompat fourthSwitch, LinearLayout llEmptyState, TextView tvDesc) {
    super(component, root, localFieldCount);
    this.offersList = offersList;
    this.coverPriceCheck = coverPriceCheck;
    this.discountCheck = discountCheck;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
    this.fourthSwitch = fourthSwitch;
    this.llEmptyState = llEmptyState;
    this.tvDesc = tvDesc;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root, and the binding returned still
   * belongs to the layout's own root.
   */
  @NonNull
  public static CarBodyOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The cast relies on data binding generating the concrete class for fragment_car_body_offers
    // as a subclass of this one.
    return (CarBodyOffersBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_car_body_offers, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
