/*
 * A flat card view shows one wallet transaction row: a title, a time, a signed amount in toman, a
 * logo and two ids split from a dash-separated subtitle. Construction inflates the layout and
 * gives the inner root a clickable, focusable touch-feedback background, then calls resetViews to
 * blank every field. setValues fills the fields, but for some inputs it hides or recolors views
 * and never restores them. Whenever the view is reused for another item, call resetViews before
 * setValues.
 */
package ir.mimelin.android.ui.useful

import androidx.core.content.ContextCompat
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ext.AppUtils
import app.ui.ext.setGone as gone
import app.ui.ext.setVisible as visible
import ir.mimelin.android.R
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.widget.DividerView
import kotlin.math.abs

class WalletItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    CardView(context, attrs) {

    init {
        setupViews()
    }

    /**
     * Runs once from init. It also sets this view's own layoutParams to full width and
     * wrap-content height, which a parent's addView with other params would replace.
     */
    fun setupViews() {
        inflate(context, R.layout.view_wallet_item, this)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )

        findViewById<ConstraintLayout>(R.id.root).isClickable = true
        findViewById<ConstraintLayout>(R.id.root).isFocusable = true
        radius = 0F
        cardElevation = 0F

        // Resolves the theme's selectableItemBackground attribute to a resource id so the root
        // shows touch feedback; passing true follows attribute references to the final resource.
        val outValue = TypedValue()
        context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            outValue,
            true
        )
        findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(outValue.resourceId)
        resetViews()
    }

    /**
     * Restores the default state: empty texts, the arrow hidden, both id texts visible, price and
     * unit in the brand color, chart icon and divider shown, and no logo. Clearing the logo
     * matters because setValues only chooses the money in/out fallback icon when the logo has no
     * drawable.
     */
    fun resetViews() {

        findViewById<TextView>(R.id.tvPrice).text = ""
        findViewById<TextView>(R.id.tvTime).text = ""
        findViewById<TextView>(R.id.tvTransactionTitle).text = ""
        findViewById<ImageView>(R.id.ivArrow).gone()
        findViewById<TextView>(R.id.tvInviteId).visible()
        findViewById<TextView>(R.id.tvReferId).visible()
        findViewById<TextView>(R.id.tvInviteId).text = ""
        findViewById<TextView>(R.id.tvReferId).text = ""
        findViewById<TextView>(R.id.tvPrice).setTextColor(ContextCompat.getColor(context, R.color.brand_color))
        findViewById<TextView>(R.id.tvToman).setTextColor(ContextCompat.getColor(context, R.color.brand_color))
        findViewById<ImageView>(R.id.ivChartbox).visible()
        findViewById<TextView>(R.id.tvToman).visibility = View.VISIBLE
        findViewById<DividerView>(R.id.divider).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivLogo).setImageDrawable(null)
    }

    fun setValues(
        title: String,
        subTitle: String,
        time: String,
        priceToman: Int,
        icon: Int = 0,
        iconColor: Int,
        isLastItem: Boolean,
        isEarnIncomeThreeItems: Boolean
    ) {

        findViewById<TextView>(R.id.tvTransactionTitle).text = title

        // An icon of 0 means none, so the logo keeps its current drawable; after resetViews that
        // is null, and the fallback below applies.
        if (icon != 0) {
            findViewById<ImageView>(R.id.ivLogo).setImageDrawable(context.getDrawableOrNull(icon))
        }
        // The tint applies to whichever drawable ends up in the logo, including the fallback
        // chosen later.
        findViewById<ImageView>(R.id.ivLogo).setColorFilter(ContextCompat.getColor(context, R.color.secondary_icon_tint))

        try {
            // Converting to Long before abs means Int.MIN_VALUE gets its positive magnitude
            // instead of overflowing back to a negative Int. For -1500 the formatted 1500 gets a
            // leading minus below.
            var weekPriceToman = AppUtils.formatNumber(abs(priceToman.toLong()))

            // Only negative amounts switch price and unit to the negative color and hide the chart
            // icon; zero and positive amounts keep the colors set by resetViews.
            if (priceToman < 0) {
                findViewById<TextView>(R.id.tvPrice).setTextColor(ContextCompat.getColor(context, R.color.negative_amount_text))
                findViewById<TextView>(R.id.tvToman).setTextColor(ContextCompat.getColor(context, R.color.negative_amount_text))

                weekPriceToman = "-$weekPriceToman"
                findViewById<ImageView>(R.id.ivChartbox).gone()
            }
            context.getString(R.string.toman)
            findViewById<TextView>(R.id.tvPrice).text = weekPriceToman
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            findViewById<TextView>(R.id.tvToman).visibility = View.GONE
            findViewById<TextView>(R.id.tvPrice).text = context.getString(R.string.price_unavailable)
        }

        findViewById<TextView>(R.id.tvTime).text = time
        try {
            findViewById<ImageView>(R.id.ivArrow).visible()
            // The subtitle splits at its first dash: "12-34" gives invite "12" and refer "34", and
            // "a-b-c" gives "a" and "b-c". With no dash, indexOf returns -1 and substring(0, -1)
            // throws. The catch then only hides the arrow, and both id texts keep their earlier
            // values.
            val invited = subTitle.substring(
                0, subTitle.indexOf('-')
            )
            findViewById<TextView>(R.id.tvInviteId).text = invited

            val myId = subTitle.substring(
                subTitle.indexOf('-') + 1, subTitle.length
            )

            findViewById<TextView>(R.id.tvReferId).text = myId

            // A blank half hides its own text. The arrow stays visible only when both halves are
            // non-blank.
            if (invited.trim().isEmpty()) {
                findViewById<TextView>(R.id.tvInviteId).visibility = View.GONE
            }
            if (myId.trim().isEmpty()) {
                findViewById<TextView>(R.id.tvReferId).visibility = View.GONE
            }

            if (invited.trim().isEmpty() ||
                myId.trim().isEmpty()
            ) {
                findViewById<ImageView>(R.id.ivArrow).visibility = View.GONE
            }
        } catch (e: Exception) {
            findViewById<ImageView>(R.id.ivArrow).visibility = View.GONE
        }

        // The fallback icon depends on the sign: a negative amount gets money-out, and zero or
        // positive gets money-in.
        if (findViewById<ImageView>(R.id.ivLogo).drawable == null) {
            findViewById<ImageView>(R.id.ivLogo).setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (priceToman < 0) R.drawable.ic_money_out_thin_24 else R.drawable.ic_money_in_thin_24
                )
            )
        }

        // Either flag hides the divider; nothing here shows it again, so that is left to
        // resetViews.
        if (isLastItem) {
            findViewById<DividerView>(R.id.divider).visibility = View.GONE
        }
        if (isEarnIncomeThreeItems) {
            findViewById<DividerView>(R.id.divider).visibility = View.GONE
        }
    }
}
