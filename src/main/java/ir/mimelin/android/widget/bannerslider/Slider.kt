package ir.mimelin.android.widget.bannerslider

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import slideholder.SlideImageHolder
import slideradapter.BaseSlideAdapter

/**
 * A row of image slides, one at a time, that moves on to the next every [setInterval]
 * milliseconds (back to the first after the last). Images load through the service given to [init].
 */
class Slider(context: Context) : FrameLayout(context) {

    private val pager = RecyclerView(context)
    private val handler = Handler(Looper.getMainLooper())
    private var interval = 0
    private var position = 0

    private val advance = object : Runnable {
        override fun run() {
            val count = pager.adapter?.itemCount ?: 0
            val visible = (pager.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION
            if (visible != RecyclerView.NO_POSITION) position = visible
            if (count > 1) {
                position = (position + 1) % count
                pager.smoothScrollToPosition(position)
            }
            if (interval > 0) handler.postDelayed(this, interval.toLong())
        }
    }

    init {
        setupSlider()
    }

    /** Lays the slides out in a horizontal row that stops on each one. */
    fun setupSlider() {
        if (pager.parent != null) return
        pager.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(pager)
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setAdapter(adapter: BaseSlideAdapter) {
        position = 0
        pager.adapter = object : RecyclerView.Adapter<SlideImageHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SlideImageHolder(
                ImageView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                },
            )

            override fun getItemCount() = adapter.getItemCount()

            override fun onBindViewHolder(holder: SlideImageHolder, position: Int) = adapter.onBindViewHolder(position, holder)
        }
    }

    /** The slider draws no page indicators, so there is nothing to animate. */
    @Suppress("UNUSED_PARAMETER")
    fun setAnimateIndicators(animate: Boolean) {
    }

    /** Moves to the next slide every [millis] milliseconds; 0 stops. */
    fun setInterval(millis: Int) {
        interval = millis
        handler.removeCallbacks(advance)
        if (millis > 0 && isAttachedToWindow) handler.postDelayed(advance, millis.toLong())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setInterval(interval)
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(advance)
        super.onDetachedFromWindow()
    }

    companion object {
        var imageLoadingService: ImageLoadingService? = null

        @JvmStatic
        fun init(service: ImageLoadingService) {
            imageLoadingService = service
        }
    }
}
