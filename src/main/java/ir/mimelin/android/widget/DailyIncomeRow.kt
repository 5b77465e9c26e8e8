/*
 * Shows one DailyProfit as a white row, followed by a thin divider. The profit amount sits on the
 * left, and a date line over a label sits on the right. setValue fills the three text views from
 * the model and picks the date wording from dayOffset, counted in days from now.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import app.ui.ext.AppUtils
import extensions.getMediumFont
import extensions.getRegularFont
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import user.ProfitModels.DailyProfit
import app.bill.LayoutParamsFactory
import java.util.Date

class DailyIncomeRow @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val labelView: TextView
    private val dateView: TextView
    private val profitView: TextView

    init {
        // Sets 16 dp of side padding on both ends and none vertically; the divider's top margin
        // gives the gap below the text.
        setPadding(16.dpToPxInt(), 0, 16.toInt().dpToPxInt(), 0)
        orientation = VERTICAL
        setBackgroundColor(getColor(context, R.color.white))
        val container = LinearLayout(context)
        this.dateView = TextView(context).also {
            it.typeface = getRegularFont(context)
            it.textSize = 16f
            it.setTextColor(getColor(context, R.color.colorGrey73))
        }
        this.labelView = TextView(context).also {
            it.typeface = getRegularFont(context)
            it.textSize = 12f
            it.setTextColor(getColor(context, R.color.colorGrey66))
        }
        this.profitView = TextView(context).also {
            it.typeface = getMediumFont(context)
            it.textSize = 12f
            it.setTextColor(getColor(context, R.color.colorGreenPrimary))
        }
        container.addView(
            this.profitView, LayoutParamsFactory.linearLayoutParamsWithGravity(
                LayoutParamsFactory.WRAP_CONTENT,
                LayoutParamsFactory.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL or Gravity.LEFT
            )
        )
        val subContainer = LinearLayout(context)
        subContainer.orientation = VERTICAL
        subContainer.addView(
            this.dateView, LayoutParamsFactory.linearLayoutParamsWithGravity(
                LayoutParamsFactory.WRAP_CONTENT,
                LayoutParamsFactory.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL or Gravity.RIGHT
            )
        )
        subContainer.addView(
            this.labelView, LayoutParamsFactory.linearLayoutParamsWithGravity(
                LayoutParamsFactory.WRAP_CONTENT,
                LayoutParamsFactory.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL or Gravity.RIGHT
            )
        )
        // Zero width with weight 1f makes the date and label column take all the width the profit
        // text leaves, so its right gravity pins them to the right edge.
        container.addView(
            subContainer, LayoutParamsFactory.linearLayoutParamsWeighted(
                0,
                LayoutParamsFactory.WRAP_CONTENT,
                1f,
                Gravity.CENTER_VERTICAL or Gravity.RIGHT
            )
        )
        addView(container, LayoutParamsFactory.linearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT))
        addView(
            DividerView(context),
            LayoutParamsFactory.createLinearWithMargins(
                LayoutParamsFactory.MATCH_PARENT,
                1,
                topMargin = 10f
            )
        )
    }

    fun setValue(dailyProfit: DailyProfit) {
        this.labelView.text = dailyProfit.label
        // The amount is divided by 10 before formatting; for example, an amount of 50000 shows as
        // the formatted 5000 inside the prefix_from_toman string.
        this.profitView.text = context.getString(R.string.prefix_from_toman, AppUtils.formatNumber((dailyProfit.amount / 10)))
        val date = Date()
        // Converting to Long before multiplying keeps large offsets from overflowing Int; an
        // offset of -3 subtracts 3 × 86,400,000 = 259,200,000 ms. A null offset counts as 0 here.
        date.time = date.time + (dailyProfit.dayOffset ?: 0).toLong() * 24 * 60 * 60 * 1000
        val day = AppUtils.PersianDate(date)
        // A null dayOffset matches neither 0 nor -1, so it falls to else and shows today's day
        // name rather than the today string. Other offsets, such as -3, show that date's dayName.
        this.dateView.text = when (dailyProfit.dayOffset) {
            0 -> context.getString(R.string.today)
            -1 -> "\u062f\u06cc\u0631\u0648\u0632"
            else -> day.dayName
        }
    }
}
