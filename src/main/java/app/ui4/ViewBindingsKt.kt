/*
 * Data-binding adapters for visibility, loading an image from a URL, nullable text and image tint
 * color.
 */
@file:JvmName("ViewBindingsKt")

package app.ui4

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.ui.ext.loadImage
import app.ui.ext.setGone
import app.ui.ext.setVisible

@BindingAdapter("app:visibleOrGone")
fun setViewVisibility(view: View, visibility: Int) {
    // Any other value, such as INVISIBLE, leaves the view unchanged.
    if (visibility == View.VISIBLE) {
        view.setVisible()
    }
    if (visibility == View.GONE) {
        view.setGone()
    }
}

@BindingAdapter("app:img")
fun loadImage(view: ImageView, url: String) {
    view.loadImage(view.context, url)
}

@BindingAdapter("android:text")
fun setTextOrEmpty(textView: TextView, text: String?) {
    textView.text = text
}

@BindingAdapter("android:tint")
fun setImageTint(imageView: ImageView, color: Int) {
    // Applied as a color filter in the default SRC_ATOP mode, which tints the image's opaque
    // pixels.
    imageView.setColorFilter(color)
}
