/*
 * Uses a bare ViewPager2 as both its pager and its root. setSlider passes the carousel data and
 * click callback to SliderUiHelper, which sets up paging and auto-scroll.
 */
package app.ui3

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.showcase.ShowcaseItem
import elements.ElementsResponse

class ViewPagerSliderUi(override val ctx: Context): ShowcaseSliderUi {

    override val pager: ViewPager2
    override val root: View

    init {
        pager = ViewPager2(ctx)
        root = pager
    }

    override fun setSlider(item: ShowcaseItem.CarouselItem, onItemClick: (ElementsResponse.Element) -> Unit) =
            SliderUiHelper.bindSlider(this, item, onItemClick)


}
