/*
 * Holds references to the action button, checkbox and text views of a transaction summary screen,
 * together with the two bound values: a Transaction and a FinalizeInfo summary. The setters are
 * abstract here; the subclass reads the values in executeBindings and writes them into the text
 * fields. The inflate helpers build the binding for one fixed layout.
 */
package app.databinding;

import ir.mimelin.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ir.mimelin.android.data.model.api.transaction.Transaction;
import ir.mimelin.android.widget.SpannableTextView;

public abstract class TransactionDetailBinding extends ViewDataBinding  {

    public final MaterialButton actionButton;
    public final CheckBox selectCheckBox;
    /**
     * These hold the last values given to setTransaction and setSummary. Either may be null; the
     * subclass then passes null on to the views that value feeds.
     */
    public Transaction transaction;
    public payment.FinalizeInfo summary;
    public final TextView dateText;
    public final SpannableTextView descriptionText;
    public final TextView dueText;
    public final TextView feeText;
    public final TextView priceText;
    public final TextView referenceText;
    public final TextView statusText;
    public final TextView titleText;
    public final TextView totalText;
    /**
     * Parameter position, not name, decides each field: textView3 becomes titleText, textView5
     * dateText and textView16 referenceText. A subclass must therefore pass its views in exactly
     * this order.
     */
    public TransactionDetailBinding(Object obj, View view, int i, MaterialButton materialButton, CheckBox checkBox, MaterialCardView materialCardView, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14, TextView textView15, SpannableTextView spannableTextView, TextView textView16, TextView textView17) {
        super(obj, view, i);
        this.actionButton = materialButton;
        this.selectCheckBox = checkBox;
        this.titleText = textView3;
        this.dateText = textView5;
        this.priceText = textView6;
        this.statusText = textView9;
        this.feeText = textView11;
        this.totalText = textView13;
        this.dueText = textView15;
        this.descriptionText = spannableTextView;
        this.referenceText = textView16;
    }

    public static TransactionDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransactionDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The layout is fixed, and the cast throws ClassCastException if that layout's binding is
        // not a TransactionDetailBinding.
        return (TransactionDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_bime_bazaar_finalize, viewGroup, z, obj);
    }

    public abstract void setSummary(payment.FinalizeInfo summary);

    public abstract void setTransaction(Transaction transaction);
}
