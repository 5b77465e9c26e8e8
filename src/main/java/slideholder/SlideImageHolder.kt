package slideholder

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.widget.bannerslider.Slider

/** One slide: an image view filled from a link by the slider's image loader. */
class SlideImageHolder(itemView: ImageView) : RecyclerView.ViewHolder(itemView) {
    fun bindImage(url: String) {
        Slider.imageLoadingService?.loadImage(url, itemView as ImageView)
    }
}
