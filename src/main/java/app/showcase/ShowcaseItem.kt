package app.showcase

import charity.CharityShowcaseResponse
import elements.ElementsResponse
import ir.mimelin.android.ui.main.sections.showcase.main.ShowCaseItemModel

/**
 * A row of a showcase list ([SectionAdapter]). [type] is the row's place: the adapter keeps its rows
 * sorted by it, so a row added later can still stand between two others (callers pass it as `type`,
 * `id`, or first).
 */
abstract class ShowcaseItem(val type: Float) {

    /** Empty space of [height] pixels. */
    class SpaceItem(type: Float, val height: Int) : ShowcaseItem(type) {
        companion object {
            operator fun invoke(id: Float, height: Int) = SpaceItem(type = id, height = height)
        }
    }

    /** A section title, from a string resource or as text. */
    class TitleItem(type: Float, val titleRes: Int? = null, val title: String? = null) : ShowcaseItem(type) {
        constructor(id: Float, title: String?) : this(id, null, title)
    }

    /** A row of services, each an icon over its title; a tap hands on the tapped one first. */
    class ModelListItem(type: Float, val models: List<ShowCaseItemModel>) : ShowcaseItem(type) {
        val items: List<ShowCaseItemModel> get() = models

        companion object {
            operator fun invoke(id: Float, models: List<ShowCaseItemModel>) = ModelListItem(type = id, models = models)
        }
    }

    /** A group of charities ([charity]'s title over them), each its logo over its name; a tap hands on the tapped one alone. */
    class CharityItem(type: Float, val charity: CharityShowcaseResponse.Item) : ShowcaseItem(type)

    /** A slider of backend elements; [selectedIndex] is the one shown, kept as the user swipes. */
    class CarouselItem(type: Float, val items: List<ElementsResponse.Element>, var selectedIndex: Int = 0) : ShowcaseItem(type)
}
