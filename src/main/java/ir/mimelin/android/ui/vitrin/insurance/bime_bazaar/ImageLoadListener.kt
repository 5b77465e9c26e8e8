/*
 * Handles a Glide bitmap load by saving the bitmap on a new background thread into the directory
 * that holds the file the uri points to, using the activity's saveBitmap. When saving yields a
 * uri, the presenter is told on the UI thread. Load failures are left to Glide's default handling.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

class ImageLoadListener(private val uri: Uri, private val activity: BimeBazaarActivity) :
    RequestListener<Bitmap> {
    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // The bitmap is saved on a background thread.
        Thread {
            // A null path, parent directory or saved uri ends the work silently.
            uri.path?.let { File(it) }?.parentFile?.path?.let { path ->
                val uri = BimeBazaarActivity.saveBitmap(activity, resource, path)
                uri?.let {
                    activity.runOnUiThread { activity.getPresenter().onImageFileSaved(it) }
                }
            }
        }.start()
        // Returning true tells Glide the resource was handled, so the target does not get it.
        return true
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean = false
}
