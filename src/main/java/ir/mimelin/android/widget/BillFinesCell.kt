/*
 * Lays out a row entirely in code. An info icon and a title sit at the top right, a price at the
 * top left, a smaller gray date below the title, a pay button below the title on the left, and a 1
 * dp divider along the bottom. init creates every child, assigns it a fixed id from ViewIds and
 * positions it with ConstraintSet connections. The children are exposed through lateinit fields so
 * callers can fill in text or attach click handling. The cell itself sets no text and no
 * listeners.
 */
package ir.mimelin.android.widget

import ir.mimelin.android.R
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getDrawableOrNull

class BillFinesCell(context: Context) : ConstraintLayout(context) {

    // Fixed ids used to wire the constraints between the children
    object ViewIds {
        /**
         * The cell uses 1 and its children use 2 to 7. The ids must stay distinct inside the cell
         * because ConstraintSet keys every constraint by view id.
         */
        val cellId: Int = 1
        val ivInfoIconId: Int = 2
        val tvFineTitleId: Int = 3
        val tvFinePriceId: Int = 4
        val tvFineDateTimeId: Int = 5
        val btnPayId: Int = 6
        val vDividerId: Int = 7
    }

    /**
     * These lateinit fields have no initializer. They are declared before init, which assigns
     * them (Kotlin 2 rejects an assignment ahead of the declaration).
     */
    lateinit var tvFineDateTime: HSTextView
    lateinit var tvFineTitle: HSTextView
    lateinit var tvFinePrice: HSTextView
    lateinit var ivInfoIcon: ImageView
    lateinit var vDivider: View

    lateinit var btnPay: HSButton

    init {

        id = ViewIds.cellId

        ivInfoIcon = ImageView(context).apply {
            this.id = ViewIds.ivInfoIconId
            scaleType = ImageView.ScaleType.CENTER
            setImageDrawable(getDrawableOrNull(context, R.drawable.ic_circle_info_outline_24))
        }

        // The icon is a fixed 24 dp square, and CENTER draws the drawable unscaled in the middle.
        addView(ivInfoIcon, ViewGroup.LayoutParams(24.dpToPxInt(), 24.dpToPxInt()))

        // Each block clones the constraints of the children already added, adds the new child's
        // edges and applies everything back. A child must therefore be added before its block, and
        // connections from earlier blocks are kept.
        ConstraintSet().apply {
            clone(this@BillFinesCell)
            connect(ivInfoIcon.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 16.dpToPxInt())
            connect(ivInfoIcon.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, 16.dpToPxInt())
            applyTo(this@BillFinesCell)
        }

        tvFineTitle = HSTextView(context, R.font.subtitle_font, 16F, R.color.item_title_text).apply {
            this.id = ViewIds.tvFineTitleId
            // This caps the title at 180 dp. Since the title is anchored on its right to the icon,
            // it grows leftward no further than that.
            maxWidth = 180.dpToPxInt()

        }
        addView(tvFineTitle, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        ConstraintSet().apply {
            clone(this@BillFinesCell)
            connect(tvFineTitle.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 16.dpToPxInt())
            connect(tvFineTitle.id, ConstraintSet.RIGHT, ivInfoIcon.id, ConstraintSet.LEFT, 8.dpToPxInt())
            applyTo(this@BillFinesCell)
        }

        // The price is placed 16 dp from the top and left edges, opposite the title.
        tvFinePrice = HSTextView(context, R.font.subtitle_font, 16F, R.color.avatar_background).apply {
            this.id = ViewIds.tvFinePriceId
            gravity = Gravity.LEFT
        }
        addView(tvFinePrice, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        ConstraintSet().apply {
            clone(this@BillFinesCell)
            connect(tvFinePrice.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 16.dpToPxInt())
            connect(tvFinePrice.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 16.dpToPxInt())
            applyTo(this@BillFinesCell)
        }

        tvFineDateTime = HSTextView(context, R.font.subtitle_font, 11F, R.color.hint_gray).apply {
            this.id = ViewIds.tvFineDateTimeId
        }
        addView(tvFineDateTime, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        ConstraintSet().apply {
            clone(this@BillFinesCell)
            // The 48 dp margin is 16 dp (icon margin) plus 24 dp (icon width) plus 8 dp (gap).
            // That lines the date's right edge up with the title's right edge.
            connect(tvFineDateTime.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, 48.dpToPxInt())
            connect(tvFineDateTime.id, ConstraintSet.TOP, tvFineTitle.id, ConstraintSet.BOTTOM, 8.dpToPxInt())
            applyTo(this@BillFinesCell)
        }


        btnPay = HSButton(context, R.attr.primaryActionButtonStyle, R.string.pay).apply {
            this.id = ViewIds.btnPayId
        }
        // The button has a fixed size of 96 by 48 dp.
        addView(btnPay, ViewGroup.LayoutParams(96.dpToPxInt(), 48.dpToPxInt()))


        ConstraintSet().apply {
            clone(this@BillFinesCell)

            connect(btnPay.id, ConstraintSet.TOP, tvFineTitle.id, ConstraintSet.BOTTOM, 8.dpToPxInt())
            connect(btnPay.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 16.dpToPxInt())
            // The button is the only content child tied to the bottom edge, so its 16 dp bottom
            // margin closes the cell below it.
            connect(btnPay.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 16.dpToPxInt())

            applyTo(this@BillFinesCell)
        }


        vDivider = View(context).apply {
            this.id = ViewIds.vDividerId
            background = getDrawableOrNull(context, R.color.item_title_text)
        }
        // The divider is 1 dp tall, pinned to both sides and the bottom, so it spans the full
        // width along the lower edge.
        addView(vDivider, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1.dpToPxInt()))

        ConstraintSet().apply {
            clone(this@BillFinesCell)
            connect(vDivider.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT)
            connect(vDivider.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
            connect(vDivider.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
            applyTo(this@BillFinesCell)
        }
    }
}
