/*
 * Builds a product page's bottom bar that switches between an add-to-cart button, a quantity
 * stepper (ChangeNumberView), and a compact quantity button with a pay button, next to the price
 * text. Tapping add-to-cart sets the quantity to 1 and shows the stepper. startJob then collapses
 * the stepper after two seconds through updateVisibility, which shows add-to-cart when the
 * quantity is 0 and the quantity and pay buttons otherwise. Each stepper change updates number,
 * rescales the prices through setValue using the unit prices cached on its first call, and
 * restarts the timer. The pay button passes the current quantity to onBuyClickListener.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.transition.TransitionManager
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.centerText
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.constraintlayout.verticalGuideline
import splitties.views.dsl.core.add
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import app.ui.ext.AppUtils
import utils.fontRegular as iranSans
import utils.fontBold as iranSansBoldTypeFace
import utils.fontRegular as iranSansNumberTypeFace
import app.ui.ext.setGone
import app.ui.ext.setVisible

class BuyBottomView(
    ctx: Context,
    private val onBuyClickListener: (number: Int) -> Unit,
) : ConstraintLayout(ctx) {

    private val addToCartButton: MaterialButton
    private val originalPriceView: TextView
    private val priceView: TextView
    private val discountView: TextView
    private val numberButton: MaterialButton
    private val checkoutButton: MaterialButton
    /**
     * Holds the pending two-second collapse; startJob replaces it and onDetachedFromWindow cancels
     * it.
     */
    private var job: Job? = null
    private val numberChanger: ChangeNumberView

    private fun onAddToCartClick(view: View) {
        // Both the stepper and number start at 1. The number setter also writes "1" into the
        // quantity button, so that button is correct when the collapse reveals it.
        numberChanger.number = 1
        number = 1
        startJob()

    }

    private fun onNumberButtonClick(view: View) {
        // Animates hiding the quantity and pay buttons and showing the stepper. startJob then arms
        // the timer that collapses it again.
        TransitionManager.beginDelayedTransition(this)
        view.setGone()
        checkoutButton.setGone()
        numberChanger.setVisible()
        startJob()

    }

    /**
     * Stores the limit and also passes it to the number changer.
     */
    var maxNumber = 0
        set(value) {
            numberChanger.maxNumber = value
            field = value
        }
    /**
     * The setter keeps the quantity button's label equal to the value. The initializer writes the
     * backing field directly, so no setter runs before numberButton is assigned in init.
     */
    var number = 0
        set(value) {
            numberButton.text = value.toString()
            field = value
        }

    /**
     * Unit prices cached by the first setValue call. A basePrice of 0 means nothing has been
     * cached yet.
     */
    private var basePrice: Long = 0
    private var discountedPrice = 0L
    private var discountPercentage = 0

    private fun onCheckoutClick(view: View) {
        onBuyClickListener(number)
    }

    // Shows the number changer and collapses it back after two seconds.
    fun startJob() {
        // Cancelling the earlier timer means only the latest call collapses the bar. Each stepper
        // change therefore pushes the collapse two seconds further out.
        job?.cancel()
        TransitionManager.beginDelayedTransition(this)
        numberChanger.setVisible()
        addToCartButton.setGone()
        checkoutButton.setGone()
        numberButton.setGone()
        // The delay runs off the main thread. View changes must run on the main thread, hence the
        // switch back before updateVisibility.
        job = CoroutineScope(Dispatchers.Default).launch {
            delay(2000)
            withContext(Dispatchers.Main) {
                updateVisibility()
            }
        }
    }

    /**
     * Hides the stepper and picks which buttons to show from number. For example, 0 gives
     * add-to-cart alone, and 3 gives the quantity button labelled 3 plus the pay button.
     */
    fun updateVisibility() {
        TransitionManager.beginDelayedTransition(this)
        numberChanger.setGone()
        if (number == 0) {
            addToCartButton.setVisible()
            checkoutButton.setGone()
            numberButton.setGone()
        } else {
            checkoutButton.setVisible()
            numberButton.setVisible()
            addToCartButton.setGone()
        }
    }

    override fun onDetachedFromWindow() {
        // Stops a pending collapse from touching the views after the bar leaves the window.
        job?.cancel()
        super.onDetachedFromWindow()
    }

    init {
        // This small padding dimension also serves as the corner radius of the add-to-cart and pay
        // buttons.
        val marginInPx = ctx.resources.getDimension(R.dimen.padding_small).toInt()
        addToCartButton = MaterialComponentsStyles(ctx).button.unelevated {
            id = View.NO_ID
            setIconTintResource(R.color.white)
            typeface = ResourcesCompat.getFont(context, R.font.iran_sans)
            textSize = 14F
            setText(R.string.addToCart)
            setTextColor(context.color(R.color.buttonTextColor))
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.darkAccent)
            cornerRadius = marginInPx
            // Primary colour while enabled and gray while disabled. numberButton and
            // checkoutButton use the same two-state tint pattern.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.primaryColor),
                    ContextCompat.getColor(context, R.color.gray)
                )
            )
        }
        originalPriceView = textView {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        priceView = textView {
            setTextColor(context.color(R.color.darkTextColor))
            typeface = context.iranSansBoldTypeFace()
            textSize = 14F
        }
        discountView = textView {
            setTextColor(context.color(R.color.discountTextColor))
            centerText()
            setPadding(dip(8), dip(2), dip(8), dip(2))
            minWidth = dip(16)
            textSize = 10F
            typeface = context.iranSansNumberTypeFace()
            // Rounded pill behind the discount label with a 16dp corner radius.
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#FF6E77"))
                cornerRadius = context.resources.displayMetrics.density * 16F
            }
        }
        numberButton = MaterialComponentsStyles(ctx).button.unelevated {
            id = View.NO_ID
            setIconTintResource(R.color.white)
            typeface = ResourcesCompat.getFont(context, R.font.iran_sans)
            textSize = 16F
            setText(R.string.number)
            setTextColor(context.color(R.color.buttonTextColor))
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.darkAccent)
            // A radius of 100dp is far larger than half of the 44dp square this button gets, so
            // its corners round fully.
            cornerRadius = (100 * context.resources.displayMetrics.density).toInt()
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.primaryColor),
                    ContextCompat.getColor(context, R.color.gray)
                )
            )
        }.apply {
            // Padding, insets, minimum sizes and icon space are zeroed so the digit fits inside
            // the 44dp square.
            setGone()
            setPadding(0, 0, 0, 0)
            insetBottom = 0
            insetTop = 0
            offsetLeftAndRight(0)
            offsetTopAndBottom(0)
            setSingleLine()
            minHeight = 0
            minWidth = 0
            iconPadding = 0
            iconSize = 0
        }
        .also { it.text = number.toString() }
        checkoutButton = MaterialComponentsStyles(ctx).button.unelevated {
            id = View.NO_ID
            setIconTintResource(R.color.white)
            typeface = ResourcesCompat.getFont(context, R.font.iran_sans)
            textSize = 14F
            setText(R.string.pay)
            setTextColor(context.color(R.color.primaryColor))
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.primaryColorLight)
            cornerRadius = marginInPx
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.success),
                    ContextCompat.getColor(context, R.color.gray)
                )
            )
        }
        .also { it.setGone() }
        // The listener receives the new quantity and the stepper itself.
        numberChanger = ChangeNumberView(ctx, onNumberChangeListener = { i, changeNumberView ->
            number = i
            if (i != 0) {
                // Scales the cached unit prices. For example, units of 90000 discounted and 100000
                // base at quantity 3 show 270000 and 300000.
                setValue(discountedPrice * i, basePrice * i, discountPercentage, i)
            }
            numberButton.text = i.toString()
            if (i == 0) {
                // At 0 the stepper closes at once and add-to-cart returns. Any pending timer still
                // fires later, but updateVisibility with number 0 leads to this same state.
                TransitionManager.beginDelayedTransition(this)
                changeNumberView.setGone()
                addToCartButton.setVisible()
            } else {
                startJob()
            }
        }).apply {
            setGone()
        }
        setBackgroundColor(Color.parseColor("#F5F8FF"))
        addToCartButton.setOnClickListener {
            onAddToCartClick(it)
        }
        numberButton.setOnClickListener {
            onNumberButtonClick(it)
        }
        // Vertical line at half the width; add-to-cart stretches from the start edge to 16dp
        // before it.
        val guideline = verticalGuideline(percent = 0.5F)
        checkoutButton.setOnClickListener {
            onCheckoutClick(it)
        }
        // The struck-through base price sits just before the discount badge, bottom-aligned with
        // it. The badge is stacked 8dp above the final price in the bottom-end corner.
        add(originalPriceView, lParams(wrapContent, wrapContent) {
            endToStartOf(discountView, margin = dip(2))
            bottomToBottomOf(discountView)
        })
        add(priceView, lParams(wrapContent, wrapContent) {
            bottomOfParent(margin = dip(16))
            endOfParent(margin = dip(16))
        })
        add(discountView, lParams(wrapContent, wrapContent) {
            endOfParent(margin = dip(16))
            bottomToTopOf(priceView, margin = dip(8))
        })
        add(addToCartButton, lParams(matchConstraints, wrapContent) {
            startOfParent(margin = dip(16))
            bottomOfParent(margin = dip(16))
            endToStartOf(guideline, margin = dip(16))
        })
        // The stepper, quantity button and add-to-cart all share the bottom-start corner. They
        // overlap, so visibility decides which one is seen.
        add(numberChanger, lParams(dip(180), dip(44)) {
            startOfParent(margin = dip(16))
            bottomOfParent(margin = dip(16))
        })
        add(numberButton, lParams(dip(44), dip(44)) {
            startOfParent(margin = dip(16))
            bottomOfParent(margin = dip(16))
            dimensionRatio = "1:1"
        })
        // The pay button follows the quantity button 4dp after it and is vertically centred on it
        // through its top and bottom constraints.
        add(checkoutButton, lParams(wrapContent, wrapContent) {
            startToEndOf(numberButton, margin = dip(4))
            bottomToBottomOf(numberButton)
            topToTopOf(numberButton)
        })

    }

    /**
     * Called first with unit prices, then by the stepper listener with totals for quantity number.
     */
    fun setValue(
        discountedPrice: Long,
        basePrice: Long,
        discountPercentage: Int,
        number: Int = 1
    ) {
        // Unit prices are kept from the first call so quantity changes can scale them.
        if (this.basePrice == 0L) {
            this.basePrice = basePrice
            this.discountedPrice = discountedPrice
            this.discountPercentage = discountPercentage
        }
        // With no discount the base price and badge are hidden, since they would show the same
        // price and 0.
        if (discountPercentage == 0) {
            originalPriceView.setGone()
            discountView.setGone()
        }

        // For a discountPercentage of 15, this produces "% 15".
        discountView.text = "%s %s".format("%", discountPercentage.toString())
        // Shows the discounted price, formatted by AppUtils, together with the currency string,
        // two colours, two typefaces and sizes 20 and 12.
        priceView.text = AppUtils.buildSpacedSpan(
            AppUtils.formatNumber(discountedPrice),
            context.getString(R.string.toman),
            ContextCompat.getColor(context, R.color.orange),
            ContextCompat.getColor(context, R.color.secondaryTextColor),
            context.iranSansNumberTypeFace(),
            context.iranSans(),
            20F,
            12F,
        )
        // Keeps the stepper's own count equal to the quantity these prices were computed for.
        numberChanger.number = number
        originalPriceView.text =
            AppUtils.formatNumber(basePrice)

    }
}
