/*
 * Builds a store-shop tile as a flat, outlined, rounded card. The card holds a ShimmerFrameLayout,
 * which wraps a ConstraintLayout with an image centered at the top and a title below it. The
 * image, the title and the shimmer frame are public fields, so callers bind content and run the
 * shimmer through them directly. This view has no loading methods of its own.
 */
package ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view

import ir.mimelin.android.R
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import splitties.dimensions.dip
import splitties.dimensions.dp
import splitties.resources.color
import splitties.views.centerText
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.centerHorizontally
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.padding
import app.ui.ext.FontUtils

class StoreShopItemView(context: Context) : MaterialCardView(context) {

    val imageView: ImageView
    val tvTitle: TextView
    val shimmerFrameLayout: ShimmerFrameLayout

    init {
        imageView = ImageView(context)
        tvTitle = textView {
            typeface = FontUtils.getNormalString(context)
            textSize = 12f
            centerText()
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(color(R.color.item_title_text))
        }

        shimmerFrameLayout = ShimmerFrameLayout(context)
        setStrokeColor(ContextCompat.getColorStateList(context, R.color.gradient_end))
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.on_primary))
        // The 8dp corner radius and the 1dip stroke in the outline color draw the card's border.
        radius = dp(8f)
        strokeWidth = dip(1)
        // With zero elevation the card casts no shadow, so the stroke alone outlines it.
        cardElevation = 0f
        // The 8dip padding insets the shimmer frame from the card's stroke on every side.
        padding = dip(8)

        with(shimmerFrameLayout) {
            add(constraintLayout {
                add(imageView, lParams(dip(64), dip(64)) {
                    topOfParent(dip(12))
                    centerHorizontally()
                })
                // With matchConstraints, the title's width is whatever lies between the 8dip start
                // and end margins. Text longer than that width is cut with an ellipsis at the end.
                add(tvTitle, lParams(matchConstraints, wrapContent) {
                    topToBottomOf(imageView, dip(16))
                    startOfParent(dip(8))
                    endOfParent(dip(8))
                    // The title is tied to both the image bottom and the parent bottom, so
                    // leftover height is split above and below it. Its top lies at least 12 + 64 +
                    // 16 = 92dip from the container top.
                    bottomOfParent(dip(16))
                })
            }, lParams(matchParent, matchParent))
        }
        // The frame is fixed at 98dip wide and takes the card's height.
        addView(shimmerFrameLayout, lParams(dip(98), matchParent))
    }
}
