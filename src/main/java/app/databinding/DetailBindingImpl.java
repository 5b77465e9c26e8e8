/*
 * Shows one offer in a card: it copies the offer's values into text and image views and sends
 * clicks on the card's button to the presenter along with the current offer. Each setter stores
 * its variable, sets a bit in mDirtyFlags (0x1 for details, 0x2 for presenter, 0x8 for a full
 * invalidate) and schedules a rebind; executeBindings later takes and clears the bits and
 * refreshes only the views tied to them. The view array has 22 slots: 0 to 11 for views with
 * binding expressions and 12 to 21 for views found only by id.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import carbodyoffer.CarBodyOfferRequest;
import carbodyoffer.CarBodyOffersResponse;
import androidx.databinding.DataBindingComponent;
import app.ui.click.ClickHandler;
import app.ui4.ViewBindingsKt;
import view.ThirdPartyCallback;

public class DetailBindingImpl extends DetailBinding implements ClickHandler.ClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-only views start at slot 12 because slots 0 to 11 belong to views with expressions;
        // for example title_2 is slot 14 and becomes title.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wind, 12);
        sViewsWithIds.put(R.id.sunrise, 13);
        sViewsWithIds.put(R.id.title_2, 14);
        sViewsWithIds.put(R.id.sunset, 15);
        sViewsWithIds.put(R.id.day_weather, 16);
        sViewsWithIds.put(R.id.icon, 17);
        sViewsWithIds.put(com.google.android.material.R.id.linear, 18);
        sViewsWithIds.put(R.id.next_day_pressure, 19);
        sViewsWithIds.put(R.id.pressure, 20);
        sViewsWithIds.put(R.id.image, 21);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;
    /**
     * Views with expressions but no id are named by their slot number, with mboundView0 as the
     * root card; slot 10 shows the count and slot 11 the days text.
     */
    @NonNull
    public final android.widget.TextView mboundView10;
    @NonNull
    public final android.widget.TextView mboundView11;
    /**
     * Its click is routed through mCallback3 into _internalCallbackOnClick.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton mboundView4;
    /**
     * Slot 6 shows the wind value, 7 the date, 8 the high value and 9 the subtitle.
     */
    @NonNull
    public final android.widget.TextView mboundView6;
    @NonNull
    public final android.widget.TextView mboundView7;
    @NonNull
    public final android.widget.TextView mboundView8;
    @NonNull
    public final android.widget.TextView mboundView9;
    /**
     * Created once in the constructor and attached to mboundView4 on every pass that sees bit 0x8.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    public DetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the highest slot plus one: 21 + 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    @Override
    public void setPresenter(@Nullable ThirdPartyCallback Presenter) {
        // Bit 0x2 is not tested in executeBindings because no view shows the presenter; the click
        // callback reads mPresenter when the click happens, so a new presenter takes effect on the
        // next click.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 5 is the id that setVariable routes to setPresenter, so listeners on that property hear
        // about the change.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setDetails(@Nullable CarBodyOffersResponse.CarBodyOffer Details) {
        this.mDetails = Details;
        synchronized(this) {
            // 0x1 & 0x9 is nonzero, so the next pass recomputes every text and the image, while
            // 0x1 & 0x8 is zero and the click listener is left as it is.
            mDirtyFlags |= 0x1L;
        }
        // 7 is the id that setVariable routes to setDetails.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces any pending bits with 0x8, which covers both blocks of executeBindings:
                // 0x8 & 0x9 and 0x8 & 0x8 are both nonzero, so texts, image and click listener are
                // all set again.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Copies both fields to locals so the test and the call use one snapshot; a null presenter
        // turns the click into a no-op, while a null offer is passed on as it is. sourceId is not
        // read, since the button is the only click source.
        CarBodyOffersResponse.CarBodyOffer details = mDetails;
        ThirdPartyCallback presenter = mPresenter;
        if (presenter != null) {
            presenter.onResult(details);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The cast throws ClassCastException if the value has the wrong type; any other id returns
        // false, telling the caller this binding has no such variable.
        if (5 == variableId) {
            setPresenter((ThirdPartyCallback) variable);
        }
        else if (7 == variableId) {
            setDetails((CarBodyOffersResponse.CarBodyOffer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and clearing the bits under the lock means a setter running during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every view in this pass shows the same offer even if setDetails runs
        // meanwhile.
        CarBodyOffersResponse.CarBodyOffer details = mDetails;
        SpannableStringBuilder detailsDate;
        String detailsTitle;
        String detailsSubtitle;
        String detailsDaysText;
        String detailsWindValueText;
        String detailsCountText;
        SpannableStringBuilder detailsLow;
        SpannableStringBuilder detailsTemperature;
        String detailsHighText;
        String detailsIconUrl;

        // 0x9 is 0x1 | 0x8, so values are computed after a details change or a full invalidate.
        if ((dirtyFlags & 0x9L) != 0) {
            Integer detailsDays;
            Integer detailsWindValue;
            Integer detailsHigh;
            Integer detailsCount;
            // With a null offer every value becomes null, so each view is given null instead of
            // keeping the previous offer's data.
            if (details != null) {
                detailsTemperature = details.getTemperature();
                detailsDate = details.getDate();
                detailsLow = details.getLow();
                detailsDays = details.getDays();
                detailsTitle = details.getTitle();
                detailsIconUrl = details.getIconUrl();
                detailsSubtitle = details.getSubtitle();
                detailsWindValue = details.getWindValue();
                detailsHigh = details.getHigh();
                detailsCount = details.getCount();
            } else {
                detailsCount = null;
                detailsTemperature = null;
                detailsDate = null;
                detailsLow = null;
                detailsDays = null;
                detailsTitle = null;
                detailsIconUrl = null;
                detailsSubtitle = null;
                detailsWindValue = null;
                detailsHigh = null;
            }
            // Formats the day count and a fixed suffix, so 3 gives "3" followed by a space and the
            // suffix. A null count leaves the text null.
            detailsDaysText = (detailsDays != null) ? String.format("%d %s", detailsDays, "\u0631\u0648\u0632") : null;
            if (detailsSubtitle == null) {
                detailsSubtitle = null;
            }
            // Integers become their decimal text, e.g. a wind value of 12 gives 12; null stays
            // null.
            detailsWindValueText = (detailsWindValue != null) ? detailsWindValue.toString() : null;
            detailsHighText = (detailsHigh != null) ? detailsHigh.toString() : null;
            if (detailsCount != null) {
                detailsCountText = detailsCount.toString();
            } else {
                detailsCountText = null;
            }
        } else {
            // Only satisfies Java's definite-assignment rule; the block that uses these values
            // runs under the same 0x9 test, so these nulls never reach a view.
            detailsCountText = null;
            detailsDaysText = null;
            detailsWindValueText = null;
            detailsIconUrl = null;
            detailsHighText = null;
            detailsDate = null;
            detailsTemperature = null;
            detailsLow = null;
            detailsTitle = null;
            detailsSubtitle = null;
        }
        // The SpannableStringBuilder values go straight to setText, the Strings through
        // setTextOrEmpty and the icon URL through loadImage. Each view's value is fixed by the
        // layout and not by its field name: high gets the temperature, low the title and
        // wholeForecastNextDays the low value.
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingsKt.loadImage(this.container, detailsIconUrl);
            ViewBindingsKt.setTextOrEmpty(this.mboundView10, detailsCountText);
            ViewBindingsKt.setTextOrEmpty(this.mboundView11, detailsDaysText);
            ViewBindingsKt.setTextOrEmpty(this.mboundView6, detailsWindValueText);
            this.mboundView7.setText(detailsDate);
            ViewBindingsKt.setTextOrEmpty(this.mboundView8, detailsHighText);
            ViewBindingsKt.setTextOrEmpty(this.mboundView9, detailsSubtitle);
            this.high.setText(detailsTemperature);
            ViewBindingsKt.setTextOrEmpty(this.low, detailsTitle);
            this.wholeForecastNextDays.setText(detailsLow);
        }
        // mCallback3 never changes after construction, so attaching it on full invalidates only is
        // enough.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView4.setOnClickListener(mCallback3);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including 0x2, even though 0x2 on its own refreshes no
        // view.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public DetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: the first, pressure, is
        // slot 20, while container is slot 1 and high is slot 3.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags that mapBindings read on the views with expressions; setRootTag
        // then ties this binding to the root card.
        this.container.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.high.setTag(null);
        this.low.setTag(null);
        this.wholeForecastNextDays.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickHandler(this, 1);
        // Runs after mCallback3 is assigned, so the first pass, which sees bit 0x8, attaches a
        // non-null listener to the button.
        invalidateAll();
    }

    @Override
    public void setWeatherItem(@Nullable CarBodyOfferRequest requestItem) {}
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
