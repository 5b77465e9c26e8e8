/*
 * Contract for a slider Ui built on a ViewPager2, bound to carousel data with an item-click
 * callback.
 */
package app.ui3

import androidx.viewpager2.widget.ViewPager2
import app.showcase.ShowcaseItem
import elements.ElementsResponse
import splitties.views.dsl.core.Ui

interface ShowcaseSliderUi: Ui {
    val pager: ViewPager2
    fun setSlider(item: ShowcaseItem.CarouselItem, onItemClick: (ElementsResponse.Element) -> Unit)

}
