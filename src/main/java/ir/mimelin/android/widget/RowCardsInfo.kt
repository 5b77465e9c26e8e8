/*
 * A horizontal row with an icon on the left and, beside it, a column of title, subtitle and card
 * number that takes the remaining width. setData fills all of them at once and hides the subtitle
 * and the number when they are empty.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.ext.AppUtils

/** A saved card's row in the card picker: the bank's logo, the owner (or a title), the bank and the number. */
class RowCardsInfo(context: Context) : LinearLayout(context) {

    private val icon = ImageView(context)
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)
    private val numberView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 12 dp in pixels, converted with the display density by hand.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        // The icon is a square three paddings on a side, 36 dp.
        addView(icon, LayoutParams(padding * 3, padding * 3))
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(subtitleView)
            addView(numberView)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setData(title: String?, subtitle: String?, cardNumber: String?, iconRes: Int) {
        titleView.text = title
        subtitleView.text = subtitle
        // Unlike the title, which always shows, the subtitle is hidden when it is null or empty.
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) GONE else VISIBLE
        // AppUtils.formatCardNumberSpaced spaces out the number for display; the line is hidden
        // when no number is given.
        numberView.text = AppUtils.formatCardNumberSpaced(cardNumber)
        numberView.visibility = if (cardNumber.isNullOrEmpty()) GONE else VISIBLE
        icon.setImageResource(iconRes)
    }

    fun setTitleTextColor(colorRes: Int) {
        titleView.setTextColor(ContextCompat.getColor(context, colorRes))
    }
}
