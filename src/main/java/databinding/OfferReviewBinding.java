/*
 * Abstract data-binding base for the order review layout. Besides typed references to four views,
 * it holds two layout variables, the car selection and the chosen offer, which callers set through
 * setSelection and setOfferData.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.insurance.offer.OfferData;
import app.insurance.offer.ThirdPartyOfferRequest;
import com.google.android.material.button.MaterialButton;
import ir.mimelin.android.R;

/**
 * Base binding of layout/fragment_order_review (the offer's review): the car entered (selection),
 * the offer chosen (offerData) and the next button.
 */
public abstract class OfferReviewBinding extends ViewDataBinding {

  /**
   * Set this through setSelection so that the subclass can act on the change; both variables may
   * be null.
   */
  @Nullable
  public ThirdPartyOfferRequest mSelection;

  @Nullable
  public OfferData mOfferData;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView carText;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * The view arguments are stored in order, and the two variables stay null until their setters
   * run.
   */
  protected OfferReviewBinding(Object component, View root, int localFieldCount, TextView companyText,
      TextView priceText, TextView carText, MaterialButton nextButton) {
    super(component, root, localFieldCount);
    this.companyText = companyText;
    this.priceText = priceText;
    this.carText = carText;
    this.nextButton = nextButton;
  }

  public abstract void setSelection(@Nullable ThirdPartyOfferRequest selection);

  public abstract void setOfferData(@Nullable OfferData offerData);

  @NonNull
  public static OfferReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The cast relies on data binding generating the concrete class for fragment_order_review as a
    // subclass of this one.
    return (OfferReviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_order_review, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
