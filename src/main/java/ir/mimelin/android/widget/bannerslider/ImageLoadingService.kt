package ir.mimelin.android.widget.bannerslider

import android.widget.ImageView

/** Loads a slide's image into its view; the app hands one to [Slider.init]. */
interface ImageLoadingService {
    fun loadImage(url: String, imageView: ImageView)
}
