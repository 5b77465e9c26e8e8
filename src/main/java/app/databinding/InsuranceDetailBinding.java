/*
 * Abstract holder for a review layout that is driven by two data objects, summary and item. These
 * are set through abstract setters that the concrete subclass implements, and the subclass then
 * copies their values into text views. Only the action button is kept as a view field. The other
 * views are received by the constructor but not stored here. Static inflate factories build the
 * subclass from the layout resource.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingUtil;
import carbodyoffer.CarBodyOfferRequest;
import carbodyoffer.CarBodyOffersResponse;

public abstract class InsuranceDetailBinding extends ViewDataBinding {
    /**
     * Last value passed to setSummary; it may be null. The subclass's executeBindings reads it.
     */
    public CarBodyOffersResponse.CarBodyOffer summary;

    /**
     * Last value passed to setItem; it may be null.
     */
    public CarBodyOfferRequest item;

    public final MaterialButton button;

    /**
     * Of the fourteen views received, only button is stored.
     */
    public InsuranceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView optionText, TextView amountText, MaterialButton button, TextView typeText,
            TextView labelText, TextView nameText, TextView yesNoText, TextView noteText,
            TextView headlineText, TextView statusText, TextView ownerText, TextView detailText,
            TextView valueText, TextView captionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    /**
     * Implementations are expected to store the value and schedule a rebind, as the concrete
     * subclass does.
     */
    public abstract void setSummary(CarBodyOffersResponse.CarBodyOffer summary);

    public abstract void setItem(CarBodyOfferRequest item);

    public static InsuranceDetailBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InsuranceDetailBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<InsuranceDetailBinding>inflateInternal(inflater, R.layout.fragment_car_body_review, root, attachToRoot, component);
    }
}
