/*
 * Binds carousel data to a ViewPager2 as an endless, auto-advancing slider. bindSlider sets the
 * adapter and the preview padding. It keeps one page callback per pager, which adds copies of the
 * items at either end and maps positions back to item indices. It then launches the shared timer
 * job and, after the next layout pass, ties that job to the pager's attach state.
 */
package app.ui3

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.showcase.ShowcaseItem
import app.ui.dpToPx
import elements.ElementsResponse
import ir.mimelin.android.ui.useful.adapter.SliderAdapter
import ir.mimelin.android.utils.dpToPxInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.WeakHashMap

object SliderUiHelper {

    /**
     * A weak map lets each pager keep exactly one registered callback without holding detached
     * pagers in memory.
     */
    private val pageCallbacks = WeakHashMap<ViewPager2, ViewPager2.OnPageChangeCallback>()

    fun configurePager(ui: ShowcaseSliderUi) {
        ui.pager.apply {
            // Back and forward padding like preview
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
            // Child 0 of a ViewPager2 is its internal RecyclerView, so overscroll is set there.
            getChildAt(0).overScrollMode = View.OVER_SCROLL_ALWAYS

            CompositePageTransformer().apply {
                // Puts an 8dp gap between adjacent pages.
                addTransformer(MarginPageTransformer(8.dpToPxInt()))
            }.let { setPageTransformer(it) }
        }
    }


        fun bindSlider(
            ui: ShowcaseSliderUi,
            data: ShowcaseItem.CarouselItem,
            itemClickListener: (ElementsResponse.Element) -> Unit
        ) {

            val sliderAdapter =
                SliderAdapter(data.items.toMutableList(), itemClickListener)

            ui.pager.adapter = sliderAdapter
            configurePager(ui)
            ui.pager.setPadding(ui.dpToPx(64), 0, ui.dpToPx(64), 0)
            // false jumps to the saved index without a scroll animation.
            ui.pager.setCurrentItem(data.selectedIndex, false)

            // If the saved index is the last item, copies are appended at once so a next page
            // exists.
            if (data.selectedIndex == data.items.lastIndex)
                sliderAdapter.addSliders(data.items)

            // Drops the callback from an earlier bind first, so rebinding the same pager never
            // stacks callbacks.
            pageCallbacks.remove(ui.pager)?.let { ui.pager.unregisterOnPageChangeCallback(it) }
            val pageCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The modulo maps a position in the repeated list back to an item index; with
                    // 3 items, position 7 gives 1.
                    data.selectedIndex = position % data.items.size

                    // Reaching either end adds another copy of the items there, so the user can
                    // keep swiping that way.
                    if (position == 0)
                        sliderAdapter.prependSliders(data.items)

                    if (position == sliderAdapter.itemCount - 1)
                        sliderAdapter.addSliders(data.items)
                }
            }
            ui.pager.registerOnPageChangeCallback(pageCallback)
            pageCallbacks[ui.pager] = pageCallback

            launchSliderJob(ui)


            // Posting defers the attach check until the pager has had a chance to attach.
            ui.pager.post { startAutoScroll(ui) }
        }

        /**
         * While attached, a detach cancels the job and arms a one-shot attach listener. That
         * listener relaunches the job and calls this method again, so the cycle repeats on each
         * detach and reattach.
         */
        fun startAutoScroll(ui: ShowcaseSliderUi) {
            val pager = ui.pager
            // Cancel the auto-scroll once the pager is detached
            if (!ViewCompat.isAttachedToWindow(pager)) {
                sliderJob?.cancel()
            } else {
                pager.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}
                    override fun onViewDetachedFromWindow(v: View) {
                        pager.removeOnAttachStateChangeListener(this)
                        sliderJob?.cancel()
                        pager.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                pager.removeOnAttachStateChangeListener(this)
                                launchSliderJob(ui)
                                startAutoScroll(ui)
                            }
                            override fun onViewDetachedFromWindow(v: View) {}
                        })
                    }
                })
            }

            if (!ViewCompat.isAttachedToWindow(pager)) {
                pager.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        pager.removeOnAttachStateChangeListener(this)
                        sliderJob?.start()
                    }
                    override fun onViewDetachedFromWindow(v: View) {}
                })
            } else {
                sliderJob?.start()
            }
        }

        /**
         * Cancels any earlier job so only one timer drives the sliders. The first advance comes 5
         * s after launch, then one page every 5 s. The loop never ends on its own; only cancel()
         * stops it.
         */
        private fun launchSliderJob(ui: ShowcaseSliderUi) {
            sliderJob?.cancel()
            // Advance the pager by one page every five seconds
            sliderJob = CoroutineScope(Dispatchers.Default).launch {
                delay(5000L)
                while (true) {
                    // Page changes must run on the main thread, so only this step leaves the
                    // Default dispatcher.
                    withContext(Dispatchers.Main) { ui.pager.setCurrentItem(ui.pager.currentItem + 1) }

                    sliderIndex += 1
                    delay(5000L)
                }
            }
        }

}
