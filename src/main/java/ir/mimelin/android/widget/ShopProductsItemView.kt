/*
 * Builds a product card for a shop grid in code and fills it from a Product. The constructor nests
 * a ConstraintLayout inside a MaterialCardView inside the shimmer layout: the image sits on top,
 * with the title, category, old price with discount badge, and price stacked below it. bind works
 * in three steps. It first blanks the texts and images and gives them a flat background. It then
 * writes the product's fields. For a loading placeholder, it finally puts loading backgrounds and
 * space-filled text on those same views. The shimmer set in init keeps running until bind receives
 * a product that is not loading.
 */
package ir.mimelin.android.widget

import splitties.views.backgroundColorResource
import ir.mimelin.android.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import dividers.createDivider
import extensions.formatNumber
import app.ui.ext.formatPriceSpannable
import extensions.getRegularTypeface
import extensions.gone
import app.ui.ext.loadImageTransformed
import app.ui.ext.loadImageWithDefaults
import extensions.setLoadingBackground
import app.ui.ext.setRoundedBackground
import extensions.visible
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.intDpToPx
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import styling.setCornerRadius
import splitties.views.centerText

/**
 * Extends ShimmerFrameLayout, so the whole card shimmers as one unit rather than each view on its
 * own.
 */
class ShopProductsItemView(context: Context) : ShimmerFrameLayout(context) {

    val cardView: MaterialCardView
    val titleView: TextView
    val categoryView: TextView
    val priceView: TextView
    val oldPriceView: TextView
    val discountView: TextView
    val storeImageView: ImageView
    val storeTitleView: TextView
    val iconView: ImageView
    val stockView: TextView

    init {
        // With an alpha highlight, the content's opacity moves between 0.7 and 1 as the shimmer
        // passes over it.
        setShimmer(
            Shimmer.AlphaHighlightBuilder()
                .setBaseAlpha(0.7f)
                .setHighlightAlpha(1f)
                .build()
        )
        // Zero elevation keeps the card flat, so only the 8dp corner radius sets it apart from the
        // background.
        cardView = view<MaterialCardView> {
            cardElevation = intDpToPx(0).toFloat()
            radius = intDpToPx(8).toFloat()
        }
        addView(
            cardView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY }
        )
        // Fixes right-to-left layout whatever the device locale. Children inherit it, so start
        // constraints below resolve to the right edge and end constraints to the left.
        layoutDirection = LAYOUT_DIRECTION_RTL

        // The title is one line, cut with an ellipsis at its end. Its generated id lets the
        // constraints below refer to it.
        titleView = textView {
            setSingleLine()
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            ellipsize = TextUtils.TruncateAt.END
            typeface = getRegularTypeface(context)
            textSize = 11f
            setTextColor(color(R.color.category_title_text))
            id = View.generateViewId()
        }

        categoryView = textView {
            setSingleLine()
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            ellipsize = TextUtils.TruncateAt.END
            typeface = getRegularTypeface(context)
            textSize = 10f
            setTextColor(color(R.color.status_icon_default))
            id = View.generateViewId()
            maxLines = 2
        }

        // Its id is needed because the discount badge is constrained against its top.
        priceView = HSTextView(context, R.font.title_font, 16f, R.color.category_title_text)
            .apply {
                id = View.generateViewId()
            }

        // Starts hidden and struck through; bind shows it only when the discount is non-zero.
        // Assigning the flag alone replaces any other paint flags.
        oldPriceView = HSTextView(context, R.font.old_price_font, 14f, R.color.caption_text)
            .apply {
                gone()
                paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            }

        // Hidden until bind finds a non-zero discount. bind also replaces this background with a
        // rounded one.
        discountView = HSTextView(context, R.font.title_font, 12f, R.color.on_primary)
            .apply {
                gone()
                setPadding(dip(6), paddingTop, dip(6), paddingBottom)
                centerText()
                setSingleLine()
                val padding = dip(4)
                setPadding(padding, padding, padding, padding)
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.ic_discount_price)
            }

        storeImageView = ImageView(context)
        storeTitleView = HSTextView(context, R.font.subtitle_font, 10f, R.color.secondary_icon_tint)

        iconView =
            ImageView(context).apply {
                setPadding(4.dpToPxInt(), 0, 4.dpToPxInt(), 0)
                id = View.generateViewId()
            }
        createDivider(context)
        stockView =
            HSTextView(context, R.font.old_price_font, 12f, R.color.action_color)

        // Constraints run top to bottom: icon, title, category, then a row with the old price
        // beside the badge, and the price pinned at the bottom.
        val container = ConstraintLayout(context).apply {
            id = View.generateViewId()
            setCornerRadius(this, dip(8))
            // Fixed at 80dp square. Being pinned to both sides centers it horizontally, 16dp below
            // the top.
            addView(iconView, lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT) {
                width = dip(80)
                height = dip(80)
                startOfParent(dip(8))
                topOfParent(dip(16))
                endOfParent(dip(8))
            })
            addView(titleView, lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                startOfParent(dip(12))
                endOfParent(dip(12))
                topToBottomOf(iconView, dip(8))
            })
            // Placed between the title and the discount badge, taking the full width less 12dp on
            // each side.
            addView(categoryView, lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                startOfParent(dip(12))
                endOfParent(dip(12))
                topToBottomOf(titleView, dip(2))
                bottomToTopOf(discountView)
            })
            // Sits at the end edge, centered vertically on the old price. The old price is in turn
            // placed against the badge's start, so the two refer to each other.
            addView(discountView, lParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                endOfParent(dip(12))
                topToTopOf(oldPriceView)
                bottomToBottomOf(oldPriceView)
                bottomToTopOf(priceView, dip(8))
            })
            addView(oldPriceView, lParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                topToBottomOf(categoryView, dip(12))
                endToStartOf(discountView, dip(4))
            })
            // Pinned to the bottom end corner, so the card's height sets the gap above it.
            addView(priceView, lParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                endOfParent(dip(12))
                bottomOfParent(dip(8))
            })
        }

        // The container fills the card, which fills this shimmer layout.
        cardView.addView(
            container,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY }
        )
    }

    /**
     * Reset, then real data, then loading overlay. Because the loading step runs last, its look
     * wins whenever isLoading is true.
     */
    @SuppressLint("SetTextI18n")
    fun bind(product: Product) {
        // Loading placeholders keep shimmering; only real data hides it.
        if (!product.isLoading) hideShimmer()
        // Reset step: clears texts and images and gives each view the flat select_passenger_text
        // background, so a view bound again shows nothing from its previous product.
        titleView.backgroundColorResource = R.color.select_passenger_text
        titleView.text = ""
        priceView.backgroundColorResource = R.color.select_passenger_text
        categoryView.backgroundColorResource = R.color.select_passenger_text
        categoryView.text = ""
        priceView.text = ""
        iconView.backgroundColorResource = R.color.select_passenger_text
        iconView.setImageDrawable(null)
        storeImageView.backgroundColorResource = R.color.select_passenger_text
        discountView.backgroundColorResource = R.color.select_passenger_text
        oldPriceView.backgroundColorResource = R.color.select_passenger_text
        // During the reset the text color matches the background; it is restored to old_price_text
        // further down.
        oldPriceView.setTextColor(oldPriceView.color(R.color.select_passenger_text))
        oldPriceView.text = ""
        stockView.backgroundColorResource = R.color.select_passenger_text
        storeTitleView.text = ""
        storeTitleView.backgroundColorResource = R.color.select_passenger_text
        stockView.backgroundColorResource = R.color.select_passenger_text
        stockView.text = ""
        storeImageView.backgroundColorResource = R.color.select_passenger_text
        storeImageView.setImageDrawable(null)

        // Loaded with 8dp rounded corners. With a null icon the image stays cleared from the
        // reset.
        product.icon?.let { iconView.loadImageTransformed(url = it, radius = dip(8), placeHolderId = R.drawable.product_empty_state) }

        // Reset on each bind because the zero-count case below changes this color.
        stockView.setTextColor(stockView.color(R.color.action_color))

        product.title?.let { titleView.text = it }
        // Divides the price by 10 in whole numbers, lowers it by the discount percent, and
        // truncates. For example, price 250000 with discount 20 gives 25000 * 80 / 100 = 20000. A
        // null discount counts as 0; a null price leaves the text blank.
        product.price
            ?.div(10)
            ?.toFloat()
            ?.times(100 - (product.discount ?: 0f))
            ?.div(100f)
            ?.toLong()
            ?.toString()?.formatPriceSpannable()?.let { priceView.text = it }

        // This text is replaced further down by the discountPercentage text.
        product.discount?.let {
            discountView.text = "${product.discount?.toInt()}%"
        }

        // A null discount counts as none, so the badge is hidden.
        discountView.isVisible = (product.discount ?: 0f) != 0f
        // Shows the undiscounted tenth of the price, so 250000 becomes 25000 before formatting. A
        // null price formats 0, but the view stays hidden unless the discount is non-zero.
        oldPriceView.text = ((product.price ?: 0L) / 10).formatNumber()
        oldPriceView.isVisible = (product.discount ?: 0f) != 0f

        // The badge shows a percent sign followed by discountPercentage, whatever value discount
        // held.
        discountView.text = "${"%"}${product.discountPercentage}"

        // A radius of 100dp in pixels is far larger than the badge, so its ends are drawn fully
        // rounded. This replaces the ic_discount_price background set in init.
        val bg = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.cancel_text))
            cornerRadius = context.resources.displayMetrics.density * 100
        }

        discountView.background = bg

        // Only the first related category's title is shown. With no categories, the text stays
        // blank from the reset.
        if (product.relatedCategory.isNotEmpty()) {
            val category = product.relatedCategory.first()
            category.title?.let { categoryView.text = it }
        }

        oldPriceView.setTextColor(oldPriceView.color(R.color.old_price_text))

        // A count of 0 shows the fixed label in the out-of-stock color; any other count hides the
        // stock view. A null finite or count leaves the reset state.
        product.finite?.let {
            it.count?.let { count ->
                when (count) {
                    0 -> {
                        stockView.text = "ناموجود"
                        stockView.setTextColor(stockView.color(R.color.shop_products_item_stock_view_text))
                    }
                    else -> {
                        stockView.gone()
                    }
                }
            }
        }

        // Only the first related store is used. The image is made visible before the icon check,
        // so a view hidden for an icon-less store is shown again when the next store has an icon.
        if (product.relatedStore.isNotEmpty()) {
            product.relatedStore[0].also {
                storeTitleView.text = it.title
                storeImageView.visible()
                it.icon?.let { _ ->
                    storeImageView.loadImageWithDefaults(storeImageView.context, it.icon)
                } ?: storeImageView.gone()
            }
        }

        // The reset left the texts empty, so runs of spaces give each view a width for its loading
        // background. The badge and store image get rounded shapes instead.
        if (product.isLoading == true) {
            titleView.setLoadingBackground()
            priceView.setLoadingBackground()
            priceView.text = ("                   ")
            iconView.setLoadingBackground()
            storeImageView.setLoadingBackground()
            discountView.setRoundedBackground(dip(20))
            discountView.text = ("  ")
            oldPriceView.setLoadingBackground()
            oldPriceView.text = ("          ")
            stockView.setLoadingBackground()
            storeTitleView.text = ("                            ")
            storeTitleView.setLoadingBackground()
            stockView.setLoadingBackground()
            stockView.text = ("                     ")
            storeImageView.setRoundedBackground(dip(9))
            categoryView.setLoadingBackground()
        }
    }

}
