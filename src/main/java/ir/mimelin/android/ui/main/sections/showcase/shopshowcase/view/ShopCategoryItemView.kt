/*
 * Builds a shop-category tile: an image, a title centered under it and a small rounded label
 * beneath. The three children are created in init and exposed as fields, so callers fill in the
 * image and title; the label text is fixed. The whole vertical stack sits inside this
 * ShimmerFrameLayout, so setLoading(true) sweeps the shimmer highlight across the entire tile and
 * setLoading(false) or stopLoading hides it again.
 */
package ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view

import ir.mimelin.android.R
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import app.bill.LayoutParamsFactory
import ir.mimelin.android.widget.HSTextView
import splitties.dimensions.dip
import splitties.dimensions.dp
import splitties.resources.color
import splitties.views.centerText
import splitties.views.dsl.core.add
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import textstyle.applyDefaultStyle

class ShopCategoryItemView(context: Context) : ShimmerFrameLayout(context) {
    val imageView: ImageView
    val tvTitle: TextView
    val tvSoon: TextView

    init {
        // The label is only created here; it is attached below the title when the layout is
        // assembled.
        tvSoon = textView {
            applyDefaultStyle()
            text = "بزودی"
            centerText()
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CFCFCF"))
                setStroke(dip(1), Color.parseColor("#DDDDDD"))
                // text color and size apply to the enclosing TextView
                setTextColor(color(R.color.on_primary))
                textSize = 10f
                // A 9dp radius is half of the label's 18dip height, which rounds both short ends
                // fully into a pill.
                setCornerRadius(dp(9f))
            }
        }

        // The vertical layout stacks its children in the order they are added: image, title,
        // label.
        val layout = verticalLayout()
        imageView = ImageView(context)
        tvTitle = HSTextView(context, R.font.title_font, 10f, R.color.category_title_text).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }

        with(layout) {
            add(imageView, LayoutParamsFactory.createLinear(58, 58, Gravity.CENTER_HORIZONTAL))
            add(
                tvTitle,
                LayoutParamsFactory.createLinearWithMargins(
                    LayoutParamsFactory.wrapContent,
                    LayoutParamsFactory.wrapContent,
                    Gravity.CENTER_HORIZONTAL,
                    topMargin = 8
                )
            )
            // The label spans the tile's full width at a fixed 18dip height, 2dip below the title.
            add(tvSoon, lParams(matchParent, dip(18)) {
                topMargin = dip(2)
            })
        }
        // The stack fills this shimmer frame, so the shimmer covers every child.
        addView(layout, lParams(matchParent, matchParent))
    }

    /** Shows the row as a loading placeholder: the shimmer runs over it while [loading]. */
    fun setLoading(loading: Boolean) {
        // The false branch goes through stopLoading, so both ways of ending the loading look share
        // one path.
        if (loading) showShimmer(true) else stopLoading()
    }

    /** Ends the loading look: the shimmer stops and its highlight is hidden. */
    fun stopLoading() {
        hideShimmer()
    }
}
