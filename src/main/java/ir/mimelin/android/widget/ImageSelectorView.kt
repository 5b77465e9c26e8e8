package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ir.mimelin.android.R

/**
 * A document photo to pick and upload: shows its label until an image is set, then the image, with a
 * mark in the corner once uploaded, or a retry mark when the upload failed.
 */
@SuppressLint("ViewConstructor")
class ImageSelectorView(context: Context, label: String) : FrameLayout(context) {

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val labelView = TextView(context).apply {
        text = label
        gravity = Gravity.CENTER
    }
    private val stateView = ImageView(context).apply { visibility = GONE }
    private var retryMode = false
    private var uploaded = false

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(labelView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(stateView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    /** Null clears the image and shows the label again. */
    fun setImageBitmap(bitmap: Bitmap?) {
        imageView.setImageBitmap(bitmap)
        labelView.visibility = if (bitmap == null) VISIBLE else GONE
    }

    fun setUploaded(uploaded: Boolean) {
        this.uploaded = uploaded
        showState()
    }

    fun setRetryMode(retry: Boolean) {
        retryMode = retry
        showState()
    }

    fun isRetryMode() = retryMode

    fun isInRetryMode() = retryMode

    /** The retry mark wins over the uploaded one; neither shows no mark. */
    private fun showState() {
        val iconRes = if (retryMode) R.drawable.ic_refresh_24dp else if (uploaded) R.drawable.ic_check_circle_24dp else 0
        stateView.setImageResource(iconRes)
        stateView.visibility = if (iconRes == 0) GONE else VISIBLE
    }
}
