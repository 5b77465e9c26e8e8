package app.shop.showcase

import kotlinx.coroutines.flow.MutableStateFlow
import elements.ElementsResponse
import ir.mimelin.android.data.model.api.shop.Product
import java.io.Serializable

/**
 * Sealed set of row models for the shop showcase, each with a fixed view-type code from 0 to 8
 * that an adapter can switch on; every subtype has a distinct code. Subtypes with data keep it in
 * their own fields, while LoadingItem and ErrorItem are singletons with no state.
 */
sealed class ShowCaseItem(val type: Int) : Serializable {

    class BannersItem(
        val banners: ArrayList<ElementsResponse.Element>,
        var currentItem: MutableStateFlow<Int> = MutableStateFlow(0),
    ) : ShowCaseItem(TYPE) {
        companion object {
            const val TYPE = 0
        }
    }

    class SingleBannerItem : ShowCaseItem(TYPE) {
        var item: ElementsResponse.Element? = null

        companion object {
            const val TYPE = 4
        }
    }

    class SeparatorItem : ShowCaseItem(TYPE) {
        companion object {
            const val TYPE = 2
        }
    }

    class DividerItem : ShowCaseItem(TYPE) {
        companion object {
            const val TYPE = 3
        }
    }

    class SpaceItem(val size: Int = 8) : ShowCaseItem(TYPE) {
        companion object {
            const val TYPE = 6
        }
    }

    class TitleItem(var title: String, var enabled: Boolean) : ShowCaseItem(TYPE) {
        companion object {
            const val TYPE = 1
        }
    }

    class ProductItem(var product: Product) : ShowCaseItem(TYPE) {
        companion object {
            const val TYPE = 5
        }
    }

    /**
     * Codes 7 and 8 are passed inline rather than through a TYPE constant.
     */
    object LoadingItem : ShowCaseItem(7)

    object ErrorItem : ShowCaseItem(8)
}
