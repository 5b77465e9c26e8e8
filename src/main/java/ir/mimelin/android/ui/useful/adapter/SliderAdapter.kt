/*
 * A RecyclerView adapter shows Element banners, each in a 16:9 image inside a shimmering frame. It
 * shares the list it is given and mutates it through append, prepend and replace, each followed by
 * notify calls so the RecyclerView matches the list. Binding loads a remote URL through Glide with
 * ImageLoadListener, else a local drawable resource, else it only stops the shimmer. A click hands
 * the clicked element to the optional listener.
 */
package ir.mimelin.android.ui.useful.adapter

import androidx.core.content.ContextCompat
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bill.LayoutParamsFactory
import app.layout.createLayoutParams
import app.ui.ext.setRoundedBackground
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import elements.ElementsResponse.Element
import org.jetbrains.anko.matchParent
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded

class SliderAdapter(
    val sliders: MutableList<Element>,
    var listener: ((item: Element) -> Unit)? = null
) : RecyclerView.Adapter<SliderAdapter.ItemViewHolder>() {

    /**
     * Each element is announced separately at its new last index.
     */
    fun addSliders(sliders: List<Element>) {
        sliders.forEach { element: Element ->
            this.sliders.add(element)
            notifyItemInserted(this.sliders.lastIndex)
        }
    }

    /**
     * Reversing before inserting at 0 keeps the given order: prepending [a, b] inserts b, then a,
     * giving [a, b, ...].
     */
    fun prependSliders(bannerList: List<Element>) {
        bannerList.reversed().forEach {
            this.sliders.add(0, it)
            notifyItemInserted(0)
        }
    }

    /**
     * Clearing and notifying before adding means the RecyclerView sees the emptied list first, so
     * the per-item inserts that follow refer to correct positions.
     */
    fun replaceSliders(sliders: List<Element>) {
        this.sliders.clear()
        notifyDataSetChanged()
        addSliders(sliders)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.itemLayout.layoutParams = LayoutParamsFactory.create(
            LayoutParamsFactory.matchParent(),
            LayoutParamsFactory.matchParent(),
            Gravity.CENTER
        )
        holder.itemLayout.imageView.setRoundedBackground()

        // A missing picture yields "" and -1, which mean no URL and no drawable.
        val url: String = sliders[position].picture?.url ?: ""
        val drawable: Int = sliders[position].picture?.drawable ?: -1

        // A non-empty URL takes precedence over a local drawable.
        if (url.isNotEmpty()) {
            Glide.with(holder.itemLayout.context)
                .load(url)
                .listener(ImageLoadListener(holder))
                .into(holder.itemLayout.imageView)
        } else {
            // Without a network load, nothing else would stop the shimmer, so it is hidden here
            // directly.
            if (drawable != -1) {
                holder.itemLayout.hideShimmer()
                holder.itemLayout.imageView.background = null
                holder.itemLayout.imageView.setImageDrawable(
                    ContextCompat.getDrawable(holder.itemLayout.context, drawable)
                )
            } else {
                holder.itemLayout.hideShimmer()
            }
        }

        // The holder's position and sliders are read when the click happens.
        holder.itemView.setOnClickListener { listener?.invoke(sliders[holder.bindingAdapterPosition]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemLayout = ItemView(parent.context)
        return ItemViewHolder(itemLayout)
    }

    class ItemView(context: Context) : ShimmerFrameLayout(context) {
        /**
         * The image adjusts its bounds so its height follows the image's aspect ratio.
         */
        val imageView: ImageView = context.viewFactory.createView(
            ImageView::class.java, context.wrapCtxIfNeeded(0)
        ).apply {
            id = View.NO_ID
            setAdjustViewBounds(true)
        }

        init {
            imageView.setAdjustViewBounds(true)
            addView(ConstraintLayout(context.wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                    addView(
                        imageView,
                        createLayoutParams(matchParent, matchParent).apply {
                            // The ratio constrains the image to 16:9 inside the ConstraintLayout;
                            // validate applies the changed constraint params.
                            dimensionRatio = "16:9"
                            validate()
                        })
                },
                FrameLayout.LayoutParams(matchParent, matchParent).apply {
                    gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                }
            )
        }
    }

    /**
     * The holder keeps its ItemView, which bind code and ImageLoadListener use to reach the image.
     */
    inner class ItemViewHolder(val itemLayout: ItemView) : RecyclerView.ViewHolder(itemLayout)

    override fun getItemCount(): Int {
        return sliders.size
    }

}
