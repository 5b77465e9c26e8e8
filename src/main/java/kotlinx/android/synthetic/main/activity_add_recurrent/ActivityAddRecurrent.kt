/*
 * Extension properties for the screen that adds a recurrent payment, each looking up its view by
 * id through SyntheticViews.find every time it is read. They give null on an activity whose
 * content lacks the id. Since other screens declare a property of the same name, such as mToolbar,
 * the import decides which layout's property a file reads.
 */
package kotlinx.android.synthetic.main.activity_add_recurrent

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import ir.mimelin.android.widget.SpannableTextView
import kotlinx.android.synthetic.SyntheticViews

/** The views of layout activity_add_recurrent that its activity reads. */
val Activity.mToolbar get() = SyntheticViews.find<CustomToolbar>(this, R.id.mToolbar)
val Activity.shadowFrame get() = SyntheticViews.find<FrameLayout>(this, R.id.shadowFrame)
/**
 * The top frame is typed only as View, while the input frame below it is a FrameLayout.
 */
val Activity.inputCharityTopFrame get() = SyntheticViews.find<View>(this, R.id.inputCharityTopFrame)
val Activity.inputCharityFrame get() = SyntheticViews.find<FrameLayout>(this, R.id.inputCharityFrame)
val Activity.edtAmount get() = SyntheticViews.find<CustomEditText>(this, R.id.edtAmount)
/**
 * Two lists: one of amounts and one of periods.
 */
val Activity.rvPrice get() = SyntheticViews.find<RecyclerView>(this, R.id.rvPrice)
val Activity.rvPeriod get() = SyntheticViews.find<RecyclerView>(this, R.id.rvPeriod)
/**
 * The period amount and the period count are SpannableTextViews, not plain TextViews.
 */
val Activity.tvPeriodAmount get() = SyntheticViews.find<SpannableTextView>(this, R.id.tvPeriodAmount)
val Activity.tvPeriodCount get() = SyntheticViews.find<SpannableTextView>(this, R.id.tvPeriodCount)
val Activity.ivInfo get() = SyntheticViews.find<ImageView>(this, R.id.ivInfo)
val Activity.tvAddCredit get() = SyntheticViews.find<TextView>(this, R.id.tvAddCredit)
/**
 * Each notification option comes as a pair: the row as a View and the SwitchCompat inside it.
 */
val Activity.switchNotifyOnPaymentLayout get() = SyntheticViews.find<View>(this, R.id.switchNotifyOnPaymentLayout)
val Activity.switchNotifyOnPayment get() = SyntheticViews.find<SwitchCompat>(this, R.id.switchNotifyOnPayment)
val Activity.switchNotifyOnLowCreditLayout get() = SyntheticViews.find<View>(this, R.id.switchNotifyOnLowCreditLayout)
val Activity.switchNotifyOnLowCredit get() = SyntheticViews.find<SwitchCompat>(this, R.id.switchNotifyOnLowCredit)
/**
 * Pay, edit and disable are all MaterialButtons found in the same layout.
 */
val Activity.btnPay get() = SyntheticViews.find<MaterialButton>(this, R.id.btnPay)
val Activity.btnEdit get() = SyntheticViews.find<MaterialButton>(this, R.id.btnEdit)
val Activity.btnDisable get() = SyntheticViews.find<MaterialButton>(this, R.id.btnDisable)
