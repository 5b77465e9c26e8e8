/*
 * A Glide listener bound to one slider holder. On success it clears the placeholder background,
 * stops the shimmer and sets the drawable; on failure it only stops the shimmer. Both callbacks
 * return false, so Glide still applies its normal handling of the result to the target.
 */
package ir.mimelin.android.ui.useful.adapter

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * The cast to ShimmerFrameLayout holds for holders made by SliderAdapter, whose ItemView extends
 * ShimmerFrameLayout and is passed as the itemView.
 */
class ImageLoadListener(val holder: SliderAdapter.ItemViewHolder) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        holder.itemLayout.imageView.background = null
        (holder.itemView as ShimmerFrameLayout).hideShimmer()
        resource?.let {
            holder.itemLayout.imageView.setImageDrawable(it)
        }
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        (holder.itemView as ShimmerFrameLayout).hideShimmer()
        return false
    }
}
