/*
 * A list row built in code that shows one transaction: an insurer icon, a title and subtitle, the
 * insurer name, a date, a refresh button and a divider. The constructor creates the children,
 * gives each a generated id and adds them, then copies that state into a ConstraintSet, connects
 * the children and applies the set back. `setData` fills the row from a `Transaction` and stores
 * its id in `transactionId`. The refresh click reads that id and passes it to `onRefreshClick`, so
 * the callback fires only after a bind.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.LayoutDirection
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.ext.getDividerHeight
import app.ui.ext.setGone
import app.ui.ext.setTintColor
import viewext.dpToPx
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.widget.HSTextView

/**
 * The only constructor needs a callback, so the view cannot be inflated from XML; the lint
 * annotation acknowledges that.
 */
@SuppressLint("ViewConstructor")
class MyInsuranceView(context: Context, private val onRefreshClick: (idValue: String) -> Unit) :
    ConstraintLayout(context) {
    private val insurerIcon = ImageView(context)
    private val titleText = HSTextView(context, fontSize = 16F, color = R.color.textSecondaryColor).apply { setSingleLine(true) }
    private val subtitleText = HSTextView(context, fontSize = 11F, color = R.color.onSurface)
    private val insurerNameText = HSTextView(context, R.style.TextViewGrayCaption1, fontSize = 14F, color = R.color.grayAction)
    private val dateText = HSTextView(context, fontSize = 11F, color = R.color.onSurface)
    private val refreshButton: ImageView = ImageView(context).apply {
        setImageResource(R.drawable.ic_refresh_24dp)
        setTintColor(R.color.secondary)
        setOnClickListener {
            // The listener body runs only at click time, after `refreshButton` has been assigned,
            // so using the property here is valid.
            val rotateAnimation = ObjectAnimator.ofFloat(refreshButton, "rotation", 0f, 360f)
            rotateAnimation.repeatMode = ValueAnimator.RESTART
            rotateAnimation.start()
            // The click is ignored for the callback until `setData` has stored a non-null id.
            transactionId?.let { id -> onRefreshClick(id) }
        }
    }
    private val divider = View(context).apply {
        setBackgroundResource(R.color.secondaryDivider)
    }

    /**
     * Written by `setData` and read by the refresh click, so the click always reports the last
     * bound transaction.
     */
    var transactionId: String? = null

    init {
        id = View.generateViewId()
        // In right-to-left layout, START means the right edge, so the icon sits on the right and
        // the refresh button on the left.
        layoutDirection = LayoutDirection.RTL
        context.run {
            insurerIcon.apply {
                id = View.generateViewId()
                setTintColor(R.color.color_bime_bale)
            }
            titleText.apply {
                id = View.generateViewId()
            }
            subtitleText.id = View.generateViewId()
            insurerNameText.id = View.generateViewId()
            dateText.id = View.generateViewId()
            refreshButton.id = View.generateViewId()
            divider.id = View.generateViewId()
            // A width of 0 means match constraints, so the title, subtitle and divider stretch
            // between their start and end anchors; the two views added without params wrap their
            // content.
            addView(insurerIcon, LayoutParams(context.dpToPx(24), context.dpToPx(24)))
            addView(titleText, LayoutParams(0, LayoutParams.WRAP_CONTENT))
            addView(subtitleText, LayoutParams(0, LayoutParams.WRAP_CONTENT))
            addView(insurerNameText)
            addView(dateText)
            addView(refreshButton, LayoutParams(context.dpToPx(24), context.dpToPx(24)))
            addView(divider, LayoutParams(0, context.getDividerHeight()))
        }
        // `clone` must run after every child has an id and has been added, or `connect` would
        // refer to views the set does not know.
        ConstraintSet().apply {
            clone(this@MyInsuranceView)
            connect(insurerIcon.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, context.dpToPx(16))
            connect(insurerIcon.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, context.dpToPx(16))
            // Tying the icon to both top and bottom centres it vertically, with 16dp margins.
            connect(insurerIcon.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, context.dpToPx(16))
            connect(titleText.id, ConstraintSet.START, insurerIcon.id, ConstraintSet.END, context.dpToPx(16))
            // The title ends 8dp before the insurer name, so a long title is cut to the space left
            // and stays on one line.
            connect(titleText.id, ConstraintSet.END, insurerNameText.id, ConstraintSet.START, context.dpToPx(8))
            connect(titleText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, context.dpToPx(16))
            connect(subtitleText.id, ConstraintSet.TOP, titleText.id, ConstraintSet.BOTTOM, context.dpToPx(4))
            connect(subtitleText.id, ConstraintSet.START, titleText.id, ConstraintSet.START)
            connect(subtitleText.id, ConstraintSet.END, dateText.id, ConstraintSet.END, context.dpToPx(4))
            connect(refreshButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, context.dpToPx(16))
            connect(refreshButton.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, context.dpToPx(12))
            connect(insurerNameText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            // Anchored to the parent top and the date's top, the insurer name is centred in the
            // space above the date.
            connect(insurerNameText.id, ConstraintSet.BOTTOM, dateText.id, ConstraintSet.TOP)
            connect(insurerNameText.id, ConstraintSet.END, refreshButton.id, ConstraintSet.START, context.dpToPx(16))
            connect(dateText.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, context.dpToPx(4))
            connect(dateText.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, context.dpToPx(24))
            connect(divider.id, ConstraintSet.START, insurerIcon.id, ConstraintSet.END, context.dpToPx(-8))
            connect(divider.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, context.dpToPx(8))
            // The divider hangs below the subtitle and is pinned to the parent bottom, so the
            // row's height follows the text column.
            connect(divider.id, ConstraintSet.TOP, subtitleText.id, ConstraintSet.BOTTOM, context.dpToPx(8))
            connect(divider.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }.applyTo(this)
    }

    /**
     * May be called again on the same view, so every field it owns is set on each call.
     */
    fun setData(data: Transaction, hideDivider: Boolean) {
        transactionId = data.id
        // The divider is hidden or shown on every bind, so a reused view gets the right state.
        if (hideDivider) divider.setGone() else divider.visibility = View.VISIBLE
        val details = data.transactionDetail
        // Any null link in the chain yields an empty insurer name.
        insurerNameText.text = details?.insuranceDetails?.insuranceInfo?.insuredDetail?.insurerName.orEmpty()
        details?.insuranceDetails?.insuranceInfo?.let { insuranceInfo ->
            details?.insuranceDetails?.insuranceType?.let { type ->
                var title = ""
                // Only "carbody" and "thirdparty" set an icon and a title; any other type leaves
                // the title empty.
                when (type) {
                    "carbody" -> {
                        insurerIcon.setImageResource(R.drawable.ic_car)
                        title = context.getString(R.string.car_body_insurance)
                    }
                    "thirdparty" -> {
                        insurerIcon.setImageResource(R.drawable.ic_vehicle)
                        title = context.getString(R.string.third_party_insurance)
                    }
                }
                titleText.text = title
            }
            insuranceInfo.option?.vehicleSpecs?.let { subtitle ->
                subtitleText.text = subtitle
            }
        }
        // The refresh button is hidden on every bind.
        refreshButton.setGone()
        // The date string is shown exactly as the transaction holds it.
        dateText.text = data.date
    }
}
