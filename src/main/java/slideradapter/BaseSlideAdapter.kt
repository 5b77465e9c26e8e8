/*
 * Supplies a slider's slide count and binds a slide's holder by position.
 */
package slideradapter

import slideholder.SlideImageHolder

/** The slides of a [ir.mimelin.android.widget.bannerslider.Slider]. */
abstract class BaseSlideAdapter {
    abstract fun getItemCount(): Int

    abstract fun onBindViewHolder(position: Int, holder: SlideImageHolder?)
}
