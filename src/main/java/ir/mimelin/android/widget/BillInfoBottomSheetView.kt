/*
 * Shows a saved bill's title and bill id inside a card. init inflates the layout once and gives
 * the inner container a touch ripple. bind copies text from a SavedBill and returns the view so
 * calls can be chained.
 */
package ir.mimelin.android.widget

import bill.SavedBill
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import ir.mimelin.android.R

class BillInfoBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    /**
     * If bill is null, or all four of its kinds are null, tvBillId keeps its earlier text. A
     * reused view would then still show the id from a previous bind.
     */
    fun bind(model: SavedBill): BillInfoBottomSheetView {

        findViewById<TextView>(R.id.tvBillTitle).text = model.title

        // The last available bill kind decides the shown id
        model.bill?.let { billDto ->

            billDto.details?.let {
                findViewById<TextView>(R.id.tvBillId).text = it.billId
            }

            billDto.account?.let {
                findViewById<TextView>(R.id.tvBillId).text = it.billId
            }

            billDto.subscription?.let {
                findViewById<TextView>(R.id.tvBillId).text = it.billId
            }

            billDto.service?.let {
                findViewById<TextView>(R.id.tvBillId).text = it.billId
            }
        }

        return this
    }

    fun initView() {

        FrameLayout.inflate(context, R.layout.view_bill_info_bottom_sheet, this)
        // The card matches its parent's width and wraps its content's height.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The container is made clickable and focusable so it receives touches and shows the
        // theme's selectableItemBackground as pressed feedback.
        findViewById<HorizontalLinearLayout>(R.id.containerCard).isClickable = true
        findViewById<HorizontalLinearLayout>(R.id.containerCard).isFocusable = true
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        findViewById<HorizontalLinearLayout>(R.id.containerCard).setBackgroundResource(outValue.resourceId)

        // Clearing the CardView's own background leaves the container's ripple as the visible
        // background.
        background = null
    }
}
