/*
 * Supplies image slides to a slider from a list of URL strings given through setLinks. The slide
 * count is the list size.
 */
package app.ui.adapter

import android.widget.ImageView
import slideholder.SlideImageHolder
import slideradapter.BaseSlideAdapter

class SliderImageAdapter() : BaseSlideAdapter() {

    private var links = ArrayList<String>()

    override fun getItemCount(): Int {
        return links.size
    }

    override fun onBindViewHolder(position: Int, holder: SlideImageHolder?) {
        holder?.bindImage(links[position])
        (holder?.itemView as ImageView).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            adjustViewBounds = true
        }
    }

    /**
     * Stores the caller's list reference rather than a copy and sends no change notification.
     * ContentAdapter calls it before handing the adapter to the slider.
     */
    fun setLinks(liveLinks: ArrayList<String>) {
        this.links = liveLinks
    }
}
