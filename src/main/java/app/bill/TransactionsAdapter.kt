package app.bill

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import ir.mimelin.android.widget.bannerslider.ImageLoadingService

/** The banner slider's image loader (Base hands it to Slider.init): Glide loads each link. */
class TransactionsAdapter(private val context: Context) : ImageLoadingService {
    override fun loadImage(url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }
}
