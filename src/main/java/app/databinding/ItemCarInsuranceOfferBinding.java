/*
 * Binds one insurance offer row. The three setters store their value and call invalidateAll.
 * executeBindings then fills the company name, logo, tariff, base tariff and total discount from
 * the stored OfferData, and sets the select button's listener. Only the offer drives the views;
 * the view model is consulted when the button is clicked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.insurance.offer.OfferData;
import ir.mimelin.android.R;

/**
 * Binding of layout/item_car_insurance_offer, the offer row (ProfileBinding): the company and its logo, its
 * price before and after the discount and the discount; its select button hands the offer to the view model.
 */
public class ItemCarInsuranceOfferBinding extends ProfileBinding {

  public long mDirtyFlags = -1;

  public ItemCarInsuranceOfferBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Arguments follow ProfileBinding's parameter order. Each null fills a slot this row's layout
    // lacks, and an id missing from the layout also yields null from findViewById.
    super(bindingComponent, root, 0, root.findViewById(R.id.company), null, null, null, null, null, null,
        root.findViewById(R.id.call), null, null, null, (ImageView) root.findViewById(R.id.avatar), null,
        (ImageView) root.findViewById(R.id.background), (LinearLayout) root.findViewById(R.id.entity), null,
        root.findViewById(R.id.email), null, root.findViewById(R.id.location), root.findViewById(R.id.logout), null,
        root.findViewById(R.id.website), null, root.findViewById(R.id.count), root.findViewById(R.id.text), null);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable ui.bime.fragments.ResultCallback viewModel) {
    mViewModel = viewModel;
    invalidateAll();
  }

  @Override
  public void setSettings(@Nullable app.insurance.offer.ThirdPartyOfferRequest settings) {
    mSettings = settings;
    invalidateAll();
  }

  @Override
  public void setProfile(@Nullable OfferData profile) {
    mProfile = profile;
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
    OfferData profile = mProfile;
    company.setText(profile != null ? profile.getCompanyName() : null);
    // The logo is loaded only for a non-null offer, so clearing the offer leaves the last loaded
    // image in place.
    if (profile != null) app.ui4.ViewBindingsKt.loadImage(background, profile.getCompanyLogo());
    text.setText(profile != null ? profile.getTariffText() : null);
    website.setText(profile != null ? profile.getBaseTariffText() : null);
    location.setText(profile != null ? profile.getTotalDiscountText() : null);
    // A new listener is set on every pass. It reads mViewModel and mProfile at click time, not
    // bind time, so a view model set after the last pass still gets the click; with no view model
    // the click does nothing.
    call.setOnClickListener(v -> {
      if (mViewModel != null) mViewModel.onResult(mProfile);
    });
  }
}
