/*
 * Concrete binding that copies fields of a CarBodyOffer summary and a CarBodyOfferRequest item
 * into text views and one container. setSummary and setItem store the object, set a dirty bit and
 * request a rebind. executeBindings later snapshots the bits and updates only the view group whose
 * source changed. Bit 0x1 stands for summary, 0x2 for item and 0x4 for invalidateAll, which forces
 * both groups.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import adapters.SpannableBindingAdapters;
import app.ui4.ViewBindingsKt;
import androidx.databinding.DataBindingComponent;
import carbodyoffer.CarBodyOfferRequest;
import carbodyoffer.CarBodyOffersResponse;
import options.ChoiceOption;
import selection.InsuranceOption;
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName;

public class InsuranceDetailBindingImpl extends InsuranceDetailBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the fourteen id-only views to slots 15–28. Slots 1–14 hold the tagged views that
     * receive bound values and slot 0 holds the root, so mapBindings is asked for 29 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.yes_no_text, 15);
        sViewsWithIds.put(R.id.status_text, 16);
        sViewsWithIds.put(R.id.label_text, 17);
        sViewsWithIds.put(R.id.value_text, 18);
        sViewsWithIds.put(R.id.amount_text, 19);
        sViewsWithIds.put(R.id.note_text, 20);
        sViewsWithIds.put(R.id.type_text, 21);
        sViewsWithIds.put(R.id.detail_text, 22);
        sViewsWithIds.put(R.id.caption_text, 23);
        sViewsWithIds.put(R.id.name_text, 24);
        sViewsWithIds.put(R.id.headline_text, 25);
        sViewsWithIds.put(R.id.option_text, 26);
        sViewsWithIds.put(R.id.owner_text, 27);
        sViewsWithIds.put(R.id.action_button, 28);
    }

    /**
     * The fields here point to the tagged slots 0–14, the views executeBindings writes to. They
     * are distinct from the id-mapped views passed to the base constructor: this labelText is slot
     * 1, while the base constructor's labelText argument is slot 17.
     */
    public final ScrollView scrollRoot;

    public final TextView labelText;

    public final TextView statusText;

    public final ConstraintLayout statusContainer;

    public final TextView ownerText;

    public final TextView valueText;

    public final TextView yesNoText;

    public final TextView noteText;

    public final TextView headlineText;

    public final TextView detailText;

    public final TextView typeText;

    public final TextView optionText;

    public final TextView nameText;

    public final TextView amountText;

    public final TextView captionText;

    /**
     * -1 sets every bit, so hasPendingBindings is true before the first pass. The constructor's
     * invalidateAll replaces it with 4.
     */
    public long mDirtyFlags = -1L;

    public InsuranceDetailBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    public InsuranceDetailBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order. For example, the first
        // argument, optionText, is slot 26, the view with id option_text.
        super(bindingComponent, root, 0
        , (TextView) bindings[26]
        , (TextView) bindings[19]
        , (MaterialButton) bindings[28]
        , (TextView) bindings[21]
        , (TextView) bindings[17]
        , (TextView) bindings[24]
        , (TextView) bindings[15]
        , (TextView) bindings[20]
        , (TextView) bindings[25]
        , (TextView) bindings[16]
        , (TextView) bindings[27]
        , (TextView) bindings[22]
        , (TextView) bindings[18]
        , (TextView) bindings[23]
        );
        this.scrollRoot = (ScrollView) bindings[0];
        // Each tagged view has its binding tag cleared after mapBindings has used it to fill the
        // slot.
        this.scrollRoot.setTag(null);
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
        this.statusText = (TextView) bindings[10];
        this.statusText.setTag(null);
        this.statusContainer = (ConstraintLayout) bindings[11];
        this.statusContainer.setTag(null);
        this.ownerText = (TextView) bindings[12];
        this.ownerText.setTag(null);
        this.valueText = (TextView) bindings[13];
        this.valueText.setTag(null);
        this.yesNoText = (TextView) bindings[14];
        this.yesNoText.setTag(null);
        this.noteText = (TextView) bindings[2];
        this.noteText.setTag(null);
        this.headlineText = (TextView) bindings[3];
        this.headlineText.setTag(null);
        this.detailText = (TextView) bindings[4];
        this.detailText.setTag(null);
        this.typeText = (TextView) bindings[5];
        this.typeText.setTag(null);
        this.optionText = (TextView) bindings[6];
        this.optionText.setTag(null);
        this.nameText = (TextView) bindings[7];
        this.nameText.setTag(null);
        this.amountText = (TextView) bindings[8];
        this.amountText.setTag(null);
        this.captionText = (TextView) bindings[9];
        this.captionText.setTag(null);
        // Stores this binding on the root, then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 4 is the bit that both masks 0x5 and 0x6 contain. The next executeBindings therefore
            // refreshes both view groups even if neither variable was ever set.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setSummary(CarBodyOffersResponse.CarBodyOffer Summary) {
        this.summary = Summary;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setItem(CarBodyOfferRequest Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and zeroes the flags under the lock. A setter that runs during this pass then
        // sets a fresh bit and schedules another pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both variables once, so the whole pass works on one pair even if a setter replaces
        // them meanwhile.
        CarBodyOffersResponse.CarBodyOffer currentSummary = summary;
        CarBodyOfferRequest currentItem = item;
        SpannableStringBuilder summaryHeadline;
        SpannableStringBuilder summaryDetail;
        String summaryLabel;
        SpannableStringBuilder summaryNote;
        // Example: after only setSummary, dirtyFlags is 0x1. Since 0x1 & 0x5 is 1, the summary
        // getters run, while 0x1 & 0x6 is 0, so the item block below is skipped. A null summary
        // leaves all four values null, and they are still written to the views.
        if ((dirtyFlags & 0x5L) != 0 && currentSummary != null) {
            summaryHeadline = currentSummary.getHeadline();
            summaryDetail = currentSummary.getDetail();
            summaryLabel = currentSummary.getLabel();
            summaryNote = currentSummary.getNote();
        } else {
            summaryNote = null;
            summaryHeadline = null;
            summaryDetail = null;
            summaryLabel = null;
        }
        long itemDirtyFlags = dirtyFlags & 0x6L;
        // 0 is View.VISIBLE. The status container stays visible unless the item is confirmed.
        int statusVisibility = 0;
        String insuranceStatus = null;
        String optionName = null;
        String itemName;
        String itemValueName;
        CharSequence itemCaption;
        String yesNo;
        SpannableStringBuilder itemAmount;
        String typeName;
        String ownerName;
        if (itemDirtyFlags != 0) {
            ValueName name;
            ValueName value;
            boolean hadInsurance;
            ChoiceOption type;
            boolean confirmed;
            ValueName owner;
            InsuranceOption option;
            // A null item is treated as not insured and not confirmed. The status and yes/no views
            // still receive their negative labels, the container stays visible, and every other
            // item text is null.
            if (currentItem != null) {
                name = currentItem.getNameValue();
                itemCaption = currentItem.getCaption();
                value = currentItem.getValue();
                itemAmount = currentItem.getAmount();
                hadInsurance = currentItem.hadInsurance();
                type = currentItem.getType();
                confirmed = currentItem.isConfirmed();
                owner = currentItem.getOwner();
                option = currentItem.getOption();
            } else {
                option = null;
                name = null;
                itemCaption = null;
                value = null;
                itemAmount = null;
                type = null;
                owner = null;
                hadInsurance = false;
                confirmed = false;
            }
            if (itemDirtyFlags != 0) {
                dirtyFlags |= hadInsurance ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (confirmed) {
                    dirtyFlags |= 0x10L | 0x40L;
                } else {
                    dirtyFlags |= 0x8L | 0x20L;
                }
            }
            // Each ValueName or ChoiceOption that is null yields a null name instead of a call on
            // null.
            itemName = name != null ? name.getName() : null;
            itemValueName = value != null ? value.getName() : null;
            // Picks one of two fixed Persian labels from the boolean, so the value is never null,
            // even for a null item.
            insuranceStatus = hadInsurance ? "بیمه داشته" : "بیمه نداشته";
            yesNo = confirmed ? "بله" : "خیر";
            if (confirmed) {
                // View.GONE
                statusVisibility = 8;
            }
            typeName = type != null ? type.getName() : null;
            ownerName = owner != null ? owner.getName() : null;
            // optionName keeps its null default when the item has no option.
            if (option != null) {
                optionName = option.getName();
            }
        } else {
            ownerName = null;
            itemValueName = null;
            yesNo = null;
            typeName = null;
            itemName = null;
            itemAmount = null;
            itemCaption = null;
        }

        // Views are written only for the group whose bit was set, so an update to one variable
        // never touches the other group's views.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingsKt.setTextOrEmpty(this.labelText, summaryLabel);
            SpannableBindingAdapters.setText(this.noteText, summaryNote);
            SpannableBindingAdapters.setText(this.headlineText, summaryHeadline);
            this.detailText.setText(summaryDetail);
        }
        // Uses the same 0x6 mask as the item block, so every value written here, including
        // statusVisibility, was computed in that block.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingsKt.setTextOrEmpty(this.statusText, insuranceStatus);
            ViewBindingsKt.setViewVisibility(this.statusContainer, statusVisibility);
            SpannableBindingAdapters.setText(this.ownerText, ownerName);
            SpannableBindingAdapters.setText(this.valueText, itemValueName);
            ViewBindingsKt.setTextOrEmpty(this.yesNoText, yesNo);
            ViewBindingsKt.setTextOrEmpty(this.typeText, typeName);
            SpannableBindingAdapters.setText(this.optionText, optionName);
            SpannableBindingAdapters.setText(this.nameText, itemName);
            this.amountText.setText(itemAmount);
            SpannableBindingAdapters.setText(this.captionText, itemCaption);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
