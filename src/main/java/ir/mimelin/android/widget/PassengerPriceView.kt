/*
 * Builds a price summary row in code: an icon on the right, a passenger line with a per-passenger
 * price beneath it, and the total price pinned to the left edge. The constructor adds the
 * children, then applies ConstraintSet passes in order, each cloning what the previous one
 * applied. These passes use RIGHT and LEFT sides, so the arrangement is fixed rather than
 * following the layout direction. After construction, setData fills the three texts and
 * setIconDrawableRes sets the icon; nothing else changes state.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull

class PassengerPriceView(context: Context) : ConstraintLayout(context) {

    private val iconView: ImageView
    private val totalPriceView: HSTextView
    private val pricePerPassengerView: HSTextView
    private val passengersView: HSTextView

    init {
        // This layout and its children need ids because ConstraintSet.clone requires them and the
        // connect calls name this layout's own id as the parent target.
        id = View.generateViewId()

        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        setBackgroundColor(Color.WHITE)

        // Create sub views
        totalPriceView = HSTextView(context, R.font.iran_yekan_regular, 13f, R.color.info).apply {
            id = View.generateViewId()
        }

        passengersView = HSTextView(context, R.font.iran_yekan_regular, 14f, R.color.contentPrimary).apply {
            id = View.generateViewId()
        }

        pricePerPassengerView = HSTextView(context, R.font.iran_yekan_regular, 12f, R.color.contentSecondary).apply {
            id = View.generateViewId()
        }

        iconView = ImageView(context).apply {
            id = View.generateViewId()
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            // The tint is set only here. No method changes it later, so each drawable later passed
            // through setIconDrawableRes is drawn in contentSecondary.
            setColorFilter(context.getColorCompat(R.color.contentSecondary))
        }

        addView(iconView, LayoutParams(28.dpToPxInt(), 28.dpToPxInt()))
        addView(passengersView, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        addView(pricePerPassengerView, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        addView(totalPriceView, LayoutParams(0, LayoutParams.WRAP_CONTENT))

        ConstraintSet().also {
            it.clone(this)
            it.connect(iconView.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, 16.dpToPxInt())
            it.connect(iconView.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 8.dpToPxInt())
            it.connect(iconView.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 8.dpToPxInt())
            it.applyTo(this)
        }

        ConstraintSet().also {
            it.clone(this)
            it.connect(passengersView.id, ConstraintSet.RIGHT, iconView.id, ConstraintSet.LEFT, 16.dpToPxInt())
            it.connect(passengersView.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 0)
            it.applyTo(this)
        }

        ConstraintSet().also {
            it.clone(this)
            // Tied to both top and bottom with no margins, the total price is centred vertically
            // beside the left edge.
            it.connect(totalPriceView.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 16.dpToPxInt())
            it.connect(totalPriceView.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 0)
            it.connect(totalPriceView.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 0)
            it.applyTo(this)
        }

        ConstraintSet().also {
            it.clone(this)
            // With zero width, the per-passenger text stretches from 16dp off the left edge to the
            // passenger line's right edge, and long text is bounded by those two anchors.
            it.connect(pricePerPassengerView.id, ConstraintSet.RIGHT, passengersView.id, ConstraintSet.RIGHT, 0)
            it.connect(pricePerPassengerView.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 16.dpToPxInt())
            it.connect(pricePerPassengerView.id, ConstraintSet.TOP, passengersView.id, ConstraintSet.BOTTOM, 0)
            it.connect(pricePerPassengerView.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 0)
            it.applyTo(this)
        }

        ConstraintSet().also {
            it.clone(this)
            // Id 0 is ConstraintSet.PARENT_ID, so the chain spans the full height. CHAIN_SPREAD
            // distributes the two lines with space around them rather than packing them together.
            it.createVerticalChain(
                0,
                ConstraintSet.TOP,
                0,
                ConstraintSet.BOTTOM,
                intArrayOf(passengersView.id, pricePerPassengerView.id),
                null,
                ConstraintSet.CHAIN_SPREAD
            )
            it.applyTo(this)
        }
    }

    /**
     * price is a CharSequence, so the caller can pass styled text, while the other two are plain
     * strings. Each call replaces all three texts.
     */
    fun setData(passengers: String, pricePerPassenger: String, price: CharSequence) {
        passengersView.text = passengers
        pricePerPassengerView.text = pricePerPassenger
        totalPriceView.text = price
    }

    fun setIconDrawableRes(@DrawableRes iconRes: Int) {
        iconView.setImageDrawable(context.getDrawableOrNull(iconRes))
    }
}
