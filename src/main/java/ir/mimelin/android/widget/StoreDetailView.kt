/*
 * Builds a store header card in code, with a logo, a bold title beside it and a justified
 * description below, placed in a ConstraintLayout inside a shimmer frame. The constructor creates
 * the three views, lays them out right-to-left and applies the shimmer config; setData then fills
 * them from a Store. While the store is loading, the views get rounded placeholder backgrounds;
 * once a non-loading store arrives, the shimmer is hidden and those backgrounds are cleared.
 * Fields that are null in the Store leave whatever the views already show.
 */
package ir.mimelin.android.widget

import ir.mimelin.android.R
import android.content.Context
import android.os.Build
import android.text.Layout
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import app.ui.ext.FontUtils
import app.ui.ext.loadImage
import app.ui.ext.setRoundedBackground
import app.ui.ext.setShimmerConfig
import app.shop.api.Store
import splitties.resources.color
import splitties.views.backgroundColorResource
import splitties.views.existingOrNewId
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded

class StoreDetailView(context: Context) : ShimmerFrameLayout(context) {

    /**
     * Children are kept as fields so setData can update them after the layout is built.
     */
    private val logo: ImageView
    private val title: TextView
    private val description: TextView

    init {
        // Each view starts with NO_ID; the constraint code later calls existingOrNewId on the
        // logo, which gives it a generated id so the title and description constraints can point
        // at it.
        logo = context.viewFactory.createView(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
        }
        title = context.viewFactory.createView(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontUtils.getBoldTypeface(context)
            textSize = 14f
        }
        description = context.viewFactory.createView(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // Three lines are reserved even with no text, so the description placeholder has
            // height before data arrives.
            minLines = 3
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            // Inter-word justification exists only from API 29; older devices keep plain start
            // alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            }
            setTextColor(context.color(R.color.action_color))
        }

        // RTL makes every start margin and start constraint below land on the right edge, so the
        // logo sits top right and the title runs leftward from it.
        layoutDirection = LAYOUT_DIRECTION_RTL
        background = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.background_shop_desc)
        setShimmerConfig()
        ConstraintLayout(context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID

            // logo: 34dp square in the top start corner
            val logoParams = this.lParams(
                (context.resources.displayMetrics.density * 34).toInt(),
                (34 * context.resources.displayMetrics.density).toInt()
            )
            // Sizes are dp times screen density, truncated to int; at density 2.0 the 34dp logo is
            // 68px and this 24dp margin is 48px.
            val logoMarginStart = (context.resources.displayMetrics.density * 24).toInt()
            logoParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            // marginStart exists only from API 17; older versions fall back to leftMargin, which
            // is an absolute side and ignores the RTL direction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                logoParams.marginStart = logoMarginStart
            } else {
                logoParams.leftMargin = logoMarginStart
            }
            val logoMarginTop = (context.resources.displayMetrics.density * 24).toInt()
            logoParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            logoParams.topMargin = logoMarginTop
            // validate() resolves the constraint fields set above, and it runs before addView so
            // the params are complete when the child is attached.
            logoParams.validate()
            addView(logo, logoParams)

            // title: after the logo, aligned to its top and bottom
            val titleParams = this.lParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            // The width of 0 on these params makes the title stretch between the logo's end and
            // the parent's end, minus these margins.
            val titleMarginStart = (4 * context.resources.displayMetrics.density).toInt()
            // The gone, top and bottom margins here are read and written back unchanged, so only
            // the constraint targets change.
            val titleGoneStartMargin = titleParams.goneStartMargin
            titleParams.startToEnd = logo.existingOrNewId
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                titleParams.marginStart = titleMarginStart
            } else {
                titleParams.leftMargin = titleMarginStart
            }
            titleParams.goneStartMargin = titleGoneStartMargin
            val titleMarginEnd = (context.resources.displayMetrics.density * 24).toInt()
            titleParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                titleParams.marginEnd = titleMarginEnd
            } else {
                titleParams.rightMargin = titleMarginEnd
            }
            val titleTopMargin = titleParams.topMargin
            val titleGoneTopMargin = titleParams.goneTopMargin
            // Tying both top and bottom to the logo centres the title vertically against the 34dp
            // logo.
            titleParams.topToTop = logo.existingOrNewId
            titleParams.topMargin = titleTopMargin
            titleParams.goneTopMargin = titleGoneTopMargin
            val titleBottomMargin = titleParams.bottomMargin
            val titleGoneBottomMargin = titleParams.goneBottomMargin
            titleParams.bottomToBottom = logo.existingOrNewId
            titleParams.bottomMargin = titleBottomMargin
            titleParams.goneBottomMargin = titleGoneBottomMargin
            titleParams.validate()
            addView(title, titleParams)

            // description: full width below the logo
            val descriptionParams = this.lParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // Left and right margins are equal, so using absolute sides gives the same result in
            // either layout direction.
            descriptionParams.leftMargin = (context.resources.displayMetrics.density * 24).toInt()
            descriptionParams.rightMargin = descriptionParams.leftMargin
            val descriptionMarginTop = (8 * context.resources.displayMetrics.density).toInt()
            val descriptionGoneTopMargin = descriptionParams.goneTopMargin
            // The description hangs under the logo and its bottom is pinned to the parent with a
            // 24dp margin, so the card's height follows the wrapped description text.
            descriptionParams.topToBottom = logo.existingOrNewId
            descriptionParams.topMargin = descriptionMarginTop
            descriptionParams.goneTopMargin = descriptionGoneTopMargin
            val descriptionMarginBottom = (24 * context.resources.displayMetrics.density).toInt()
            descriptionParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            descriptionParams.bottomMargin = descriptionMarginBottom
            descriptionParams.validate()
            addView(description, descriptionParams)
        }.let {
            addView(
                it,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // -1 is FrameLayout's unspecified gravity, so the frame places the child with
                    // its default gravity.
                    gravity = -1
                })
        }
    }

    override fun hideShimmer() {
        super.hideShimmer()
    }

    /**
     * Call again whenever the Store changes; the loading flag decides both shimmer and placeholder
     * styling.
     */
    fun setData(store: Store) {
        // setData only ever hides the shimmer; nothing here shows it again.
        if (store.isLoading.not()) {
            hideShimmer()
        }

        store.icon?.let {
            logo.apply {
                loadImage(context, it)
            }
        }
        store.description?.let {
            // The HTML is parsed with flags 0 and flattened to a plain String, so tags are dropped
            // and no spans or links reach the view.
            description.text = androidx.core.text.HtmlCompat.fromHtml(it, 0).toString()
        }
        store.title?.let {
            title.apply {
                // The title's background is cleared whenever a title is present, even while
                // loading; the loading branch below then sets the rounded background again.
                backgroundColorResource = android.R.color.transparent
                text = it
            }
        }

        if(store.isLoading) {
            title.setRoundedBackground()
            description.setRoundedBackground()
            logo.setRoundedBackground()
        } else {
            // The title is left out here because its background was already made transparent above
            // when a title is present.
            description.backgroundColorResource = android.R.color.transparent
            logo.backgroundColorResource = android.R.color.transparent
        }
    }
}
