/*
 * Binds the offer review screen from two values. setSelection and setOfferData each store their
 * argument and call invalidateAll, which sets the single dirty bit and asks for a rebind. The next
 * executeBindings clears the bit, then fills three text views: the offer's company name, its
 * tariff text, and a car line built from the selection. setVariable accepts no id, so values reach
 * this binding only through the two setters.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.insurance.offer.OfferData;
import app.insurance.offer.ThirdPartyOfferRequest;
import databinding.OfferReviewBinding;
import ir.mimelin.android.R;

/**
 * Binding of layout/fragment_order_review (OfferReviewBinding): the chosen offer's company and price,
 * and the car it is for.
 */
public class FragmentOrderReviewBinding extends OfferReviewBinding {

  /**
   * The initializer sets every bit, but the constructor's invalidateAll runs afterwards and leaves
   * 0x1; any non-zero value counts as a pending pass.
   */
  public long mDirtyFlags = -1;

  public FragmentOrderReviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.company_text), root.findViewById(R.id.price_text),
        root.findViewById(R.id.car_text), root.findViewById(R.id.next_button));
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setSelection(@Nullable ThirdPartyOfferRequest selection) {
    mSelection = selection;
    invalidateAll();
  }

  @Override
  public void setOfferData(@Nullable OfferData offerData) {
    mOfferData = offerData;
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    OfferData offer = mOfferData;
    ThirdPartyOfferRequest selection = mSelection;
    // A null offer sets both texts to null instead of keeping the previous offer's values.
    companyText.setText(offer != null ? offer.getCompanyName() : null);
    priceText.setText(offer != null ? offer.getTariffText() : null);
    // A null selection gives null text. Otherwise each missing part becomes "" while both spaces
    // stay: brand "A", no model and year "B" give "A  B", and a selection with no parts gives two
    // spaces.
    carText.setText(selection == null ? null : (selection.getBrand() != null ? selection.getBrand().getTitle() : "")
        + " " + (selection.getModel() != null ? selection.getModel().getTitle() : "")
        + " " + (selection.getYear() != null ? selection.getYear().getName() : ""));
  }
}
