/*
 * Fills a transaction summary screen from two inputs: a Transaction supplies a company name and a
 * reference id, and a FinalizeInfo supplies six spannable texts. Each setter stores its value,
 * raises its own dirty bit under the lock, notifies listeners and requests a rebind.
 * executeBindings takes and clears the bits in one locked step, then updates only the group of
 * views whose input changed. It walks the transaction through null checks, so any missing link
 * yields null text. The constructor maps thirty-one slots, passes the typed views to the parent
 * and keeps the root and the sum text itself.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui4.ViewBindingsKt;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ir.mimelin.android.data.model.api.transaction.Transaction.TransactionDetail.Company;
import ir.mimelin.android.data.model.api.transaction.Transaction;
import ir.mimelin.android.widget.SpannableTextView;

public class TransactionDetailBindingImpl extends TransactionDetailBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Covers only slots 9 to 30. Slots 1 to 8 are the views whose tags are cleared below and which
     * executeBindings() writes, and slot 0 is the root. The count 31 is one above the largest slot.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.transaction_detail_view_9, 9);
        viewsWithIds.put(R.id.transaction_detail_view_10, 10);
        viewsWithIds.put(R.id.transaction_detail_view_11, 11);
        viewsWithIds.put(R.id.title_text_3, 12);
        viewsWithIds.put(R.id.transaction_detail_view_13, 13);
        viewsWithIds.put(R.id.transaction_detail_view_14, 14);
        viewsWithIds.put(R.id.transaction_detail_view_15, 15);
        viewsWithIds.put(R.id.material_card_view, 16);
        viewsWithIds.put(R.id.transaction_detail_view_17, 17);
        viewsWithIds.put(R.id.transaction_detail_view_18, 18);
        viewsWithIds.put(R.id.transaction_detail_view_19, 19);
        viewsWithIds.put(R.id.transaction_detail_view_20, 20);
        viewsWithIds.put(R.id.transaction_detail_view_21, 21);
        viewsWithIds.put(R.id.transaction_detail_view_22, 22);
        viewsWithIds.put(R.id.title_2, 23);
        viewsWithIds.put(R.id.transaction_detail_view_24, 24);
        viewsWithIds.put(R.id.transaction_detail_view_25, 25);
        viewsWithIds.put(R.id.transaction_detail_view_26, 26);
        viewsWithIds.put(R.id.caption_text, 27);
        viewsWithIds.put(R.id.select_check_box, 28);
        viewsWithIds.put(R.id.description_text, 29);
        viewsWithIds.put(R.id.action_button, 30);
    }

    public TransactionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 31, includes, viewsWithIds));
    }

    public TransactionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots are cast in the parent constructor's parameter order, which differs from slot
        // order; for example, slot 1 arrives as textView5 and becomes dateText. Slots 0 and 8 are
        // left out here because the root and sumText are kept in this class.
        super(bindingComponent, view, 0, (MaterialButton) objArr[30], (CheckBox) objArr[28], (MaterialCardView) objArr[16], (View) objArr[13], (View) objArr[10], (View) objArr[26], (View) objArr[24], (View) objArr[18], (View) objArr[20], (View) objArr[22], (View) objArr[14], (TextView) objArr[27], (TextView) objArr[11], (TextView) objArr[12], (TextView) objArr[9], (TextView) objArr[1], (TextView) objArr[7], (TextView) objArr[25], (TextView) objArr[23], (TextView) objArr[6], (TextView) objArr[17], (TextView) objArr[3], (TextView) objArr[19], (TextView) objArr[4], (TextView) objArr[21], (TextView) objArr[5], (SpannableTextView) objArr[29], (TextView) objArr[2], (TextView) objArr[15]);
        this.dirtyFlags = -1;
        ScrollView scrollView = (ScrollView) objArr[0];
        this.scrollView = scrollView;
        scrollView.setTag((Object) null);
        TextView textView = (TextView) objArr[8];
        this.sumText = textView;
        // sumText receives getSum() from the summary; it is held here because the parent declares
        // no field for it.
        textView.setTag((Object) null);
        this.dateText.setTag((Object) null);
        this.priceText.setTag((Object) null);
        this.statusText.setTag((Object) null);
        this.feeText.setTag((Object) null);
        this.totalText.setTag((Object) null);
        this.dueText.setTag((Object) null);
        this.referenceText.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
        synchronized (this) {
            // The field is written before the bit is raised, so any executeBindings pass that
            // clears this bit reads the new transaction.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setSummary(payment.FinalizeInfo summary) {
        this.summary = summary;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Four is the initial-bind bit; it satisfies both masks 5 and 6, so the first pass
            // writes every bound view.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    // dirty bits: 1 = transaction, 2 = summary, 4 = initial bind
    @Override
    public void executeBindings() {
        long j;
        String str;
        String str2;
        SpannableStringBuilder total;
        SpannableStringBuilder due;
        SpannableStringBuilder fee;
        SpannableStringBuilder price;
        SpannableStringBuilder status;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Transaction transaction2 = this.transaction;
        payment.FinalizeInfo finalizeInfo = this.summary;
        // Mask 5 means transaction or initial. A null at any step along transaction, detail,
        // insurance or info leaves both strings null instead of throwing.
        if ((j & 5) != 0) {
            Transaction.TransactionDetail details = transaction2 != null ? transaction2.getTransactionDetail() : null;
            Transaction.TransactionDetail.InsuranceDetails insurance = details != null ? details.getInsurance() : null;
            Transaction.TransactionDetail.InsuranceInfo info = insurance != null ? insurance.getInfo() : null;
            Company company = null;
            Integer referenceId = info != null ? info.getReferenceId() : null;
            if (info != null) {
                company = info.getCompany();
            }
            // The Integer reference id becomes decimal text; for example, 1234 becomes the string
            // 1234.
            str2 = referenceId != null ? referenceId.toString() : null;
            // str, the company name, is later written to dateText, and str2 to referenceText.
            str = company != null ? company.getName() : null;
        } else {
            str2 = null;
            str = null;
        }

        // Mask 6 means summary or initial. For example, setSummary(null) leaves the flags at 2, so
        // j2 is 2 but finalizeInfo is null, and all six views are then set to null text.
        long j2 = j & 6;
        SpannableStringBuilder spannableStringBuilder2 = null;
        // When j2 is zero these nulls are never written, because the block below is skipped.
        if (j2 == 0 || finalizeInfo == null) {
            total = null;
            due = null;
            fee = null;
            price = null;
            status = null;
        } else {
            total = finalizeInfo.getTotal();
            spannableStringBuilder2 = finalizeInfo.getSum();
            due = finalizeInfo.getDue();
            fee = finalizeInfo.getFee();
            price = finalizeInfo.getPrice();
            status = finalizeInfo.getStatus();
        }
        // The six summary views update together, so a getter that returns null clears its view
        // rather than keeping the old text.
        if (j2 != 0) {
            this.sumText.setText(spannableStringBuilder2);
            this.priceText.setText(price);
            this.statusText.setText(status);
            this.feeText.setText(fee);
            this.totalText.setText(total);
            this.dueText.setText(due);
        }
        // This runs only when the transaction or initial bit was set, so a change to the summary
        // alone leaves these two views as they were.
        if ((j & 5) != 0) {
            ViewBindingsKt.setTextOrEmpty(this.dateText, str);
            ViewBindingsKt.setTextOrEmpty(this.referenceText, str2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public long dirtyFlags;
    public final ScrollView scrollView;
    public final TextView sumText;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
