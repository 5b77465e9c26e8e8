/*
 * Shared logic that fills a ButtonLayout's button with text and an icon, for any ButtonLayout
 * implementation. applyIconLayout sets a resource icon at once. applyIconFromUrl shows a
 * shimmering placeholder, then loads the image with Glide and swaps the icon from the request
 * listener.
 */
package app.ui3

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.ui.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import ir.mimelin.android.R

object ButtonLayoutHelper {

    /**
     * Calls setTextResource with iconHost first; in MaterialButtonLayout that method is empty, so
     * only the text, size and icon lines take effect there.
     */
    fun applyIconLayout(ui: ButtonLayout, text: Int, icon: Int, iconHost: Int) {
        ui.setTextResource(iconHost)
        ui.button.setText(text)
        // Sets a 38dp icon, which replaces the 32dp size MaterialButtonLayout sets at build time.
        ui.button.iconSize = ui.dpToPx(38)
        ui.button.setIconResource(icon)
    }

    @SuppressLint("CheckResult")
    fun applyIconFromUrl(ui: ButtonLayout, text: String, iconUrl: String, iconHost: Int) {
        ui.setTextResource(iconHost)
        // Clears any icon left from an earlier bind, before the shimmer placeholder is set.
        ui.button.icon = null
        ui.button.text =  text

        // Builds a fixed 38dp square shimmer, matching the final icon size, that sweeps left to
        // right every 1800 ms.
        val shimmer = Shimmer.AlphaHighlightBuilder()
            .setFixedWidth(ui.dpToPx(38))
            .setFixedHeight(ui.dpToPx(38))
            .setDuration(1800)
            .setBaseAlpha(0.7f)
            .setHighlightAlpha(0.6f)
            .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
            .setAutoStart(true)
            .build()

        val shimmerDrawable = ShimmerDrawable().apply { setShimmer(shimmer) }
        ui.button.icon = shimmerDrawable

        // submit() loads without a view target, so the icon changes only through the listener
        // below.
        Glide.with(ui.ctx)
            .asDrawable()
            .placeholder(shimmerDrawable)
            .load(iconUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    // post queues the icon change on the button's UI thread. On failure the
                    // ic_gallery drawable is shown instead.
                    ui.button.post {

                        ui.button.icon = ContextCompat.getDrawable(ui.ctx, R.drawable.ic_gallery)
                    }
                    // Returning true tells Glide the failure is handled, so Glide does nothing
                    // more with the target.
                    return true
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // The posted block runs after this method returns, so it replaces the shimmer
                    // set on the line below with the loaded drawable.
                    ui.button.post {
                        if (resource == null) {
                            ui.button.icon = ContextCompat.getDrawable(ui.ctx, R.drawable.ic_gallery)

                        } else
                            ui.button.icon = resource
                    }
                    ui.button.icon = shimmerDrawable
                    return true
                }
            })
            .override(ui.dpToPx(38), ui.dpToPx(38))
            .submit()
    }
}
