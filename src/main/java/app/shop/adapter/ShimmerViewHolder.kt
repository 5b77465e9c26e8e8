/*
 * Banner row. The root ConstraintLayout must have a ShimmerFrameLayout as its first child, with an
 * ImageView as that layout's first child. bind sizes the views and posts loadImageWithShimmer: an
 * empty url shows an animated shimmer with no image, and any other url stops the shimmer and loads
 * the picture.
 */
package app.shop.adapter

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.ui.ext.loadImageWithPlaceholderRes
import app.ui.ext.setRoundedBackground
import com.facebook.shimmer.ShimmerFrameLayout
import com.facebook.shimmer.Shimmer
import ir.mimelin.android.R
import app.bill.LayoutParamsFactory
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent

class ShimmerViewHolder(val cl: ConstraintLayout) : ShopViewHolder<ShopItem.BannerItem>(cl) {

    override fun bind(item: ShopItem.BannerItem, position: Int) {
        cl.layoutParams = LayoutParamsFactory.sizedParams(matchParent, wrapContent)

        // first() throws if either container has no children, and the casts throw if the layout
        // has other view types in those places.
        val shimmer = cl.children.first() as ShimmerFrameLayout
        val imageView = shimmer.children.first() as ImageView

        imageView.layoutParams = FrameLayout.LayoutParams(matchParent, matchParent)
        // The load runs later from the view's message queue, not inside bind.
        cl.post {
            loadImageWithShimmer(item, imageView, shimmer)
        }

    }

    companion object {
        /**
         * All views come in as arguments, so the method keeps no holder state.
         */
        fun loadImageWithShimmer(item: ShopItem.BannerItem, imageView: ImageView, shimmer: ShimmerFrameLayout) {
            // An empty url means there is no banner yet, so a placeholder shimmer is shown.
            if (item.url.isEmpty()) {
                imageView.setRoundedBackground(Color.TRANSPARENT)

                val colorizedBuilder1 = Shimmer.ColorHighlightBuilder()
                colorizedBuilder1.setHighlightColor(ContextCompat.getColor(imageView.context, R.color.color_80white))
                colorizedBuilder1.setBaseColor(ContextCompat.getColor(imageView.context, R.color.color_60white))
                colorizedBuilder1.setAutoStart(true)
                colorizedBuilder1.setRepeatDelay(50)

                shimmer.setShimmer(colorizedBuilder1.build())
                val maskedBuilder = Shimmer.AlphaHighlightBuilder()
                maskedBuilder.setBaseAlpha(0.7f)
                maskedBuilder.setHighlightAlpha(1.0f)
                shimmer.setShimmer(maskedBuilder.build())
                // Clears any image left from an earlier bind, so only the shimmer shows.
                imageView.setImageDrawable(null)
                shimmer.showShimmer(true)
            } else {
                // The shimmer is stopped and hidden before loading, and img_default is shown until
                // the url image arrives.
                shimmer.stopShimmer()
                shimmer.hideShimmer()
                imageView.loadImageWithPlaceholderRes(item.url, R.drawable.img_default)
            }
        }
    }

}
