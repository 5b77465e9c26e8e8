package app.shop.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.RequestExecutor
import app.api.Result2
import app.base.view.BaseView
import app.data.DataManager
import app.shop.showcase.ShopShowcaseAdapter
import app.shop.showcase.ShowCaseItem
import elements.ElementsRequest
import elements.ElementsResponse.Element
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.utils.ElementType

/**
 * Supplies a Paging list of showcase rows in three stages: the first load emits a fixed skeleton
 * of placeholder rows, the next fills the banner row in place, and later loads patch the product
 * placeholders and append product pages. It writes into rows already in mAdapter by position and
 * calls notifyItemChanged, so the skeleton's order and this class's position numbers must stay in
 * step.
 */
class ShopShowcasePagingSource(
    private val dataManager: DataManager,
    private val scope: BaseView?,
    private val mAdapter: ShopShowcaseAdapter
) : PagingSource<Int, ShowCaseItem>() {

    companion object {}

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShowCaseItem> {
        // A null key marks the initial load and becomes -2, so keys run -2 for the skeleton, -1
        // for banners, then 0, 1, 2 for product pages fetched by that index.
        val pageIndex = params.key ?: -2

        /**
         * Shop Showcases
         */
        if (pageIndex == -2) {
            // In this list the banners row is at position 1, the third title at 11, and the two
            // product placeholders at 13 and 14; adding or removing a row here shifts every
            // position the later loads write to.
            return LoadResult.Page(
                data = arrayListOf<ShowCaseItem>().apply {
                    add(ShowCaseItem.SpaceItem(16))
                    add(ShowCaseItem.BannersItem(arrayListOf(Element(isLoading = true), Element(isLoading = true))))
                    add(ShowCaseItem.SpaceItem(12))
                    add(ShowCaseItem.TitleItem(title = "", enabled = true))
                    add(ShowCaseItem.SpaceItem(4))
                    add(ShowCaseItem.SeparatorItem())
                    add(ShowCaseItem.SpaceItem(12))
                    add(ShowCaseItem.TitleItem(title = "", enabled = true))
                    add(ShowCaseItem.SpaceItem(4))
                    add(ShowCaseItem.DividerItem())
                    add(ShowCaseItem.SpaceItem(12))
                    add(ShowCaseItem.TitleItem(title = "", enabled = true))
                    add(ShowCaseItem.SpaceItem(4))
                    add(ShowCaseItem.ProductItem(Product(isLoading = true)))
                    add(ShowCaseItem.ProductItem(Product(isLoading = true)))
                },
                prevKey = null,
                nextKey = pageIndex + 1
            )
        }

        /**
         * BannersItem
         */
        if (pageIndex == -1) {
            // The banner stage adds no rows of its own; it only changes the skeleton row at
            // position 1 and, if needed, the spacer at 2.
            return when (val result = RequestExecutor.execute(
                view = scope,
                call = { dataManager.getServiceSections("shopSlider", ElementsRequest(type = ElementType.SLIDER, section = "shopSlider").toMap()) }
            )) {
                is Result2.Success -> {
                    val elements: List<Element> = result.result?.data?.elements ?: emptyList()
                    // The banner list is replaced only if position 1 still holds a BannersItem; if
                    // the row is missing, the casts give null and only notifyItemChanged(1) runs.
                    val popularProductsItem = mAdapter.getItemOrNull(1)?.model
                    if (popularProductsItem == null || popularProductsItem is ShowCaseItem.BannersItem) {
                        (popularProductsItem as? ShowCaseItem.BannersItem)?.banners?.clear()
                        (popularProductsItem as? ShowCaseItem.BannersItem)?.banners?.addAll(elements)
                        mAdapter.notifyItemChanged(1)
                    }
                    // An empty element list turns the banner row and the spacer after it into
                    // ErrorItem rows.
                    if (elements.isEmpty()) {
                        mAdapter.getItemOrNull(1)?.model = ShowCaseItem.ErrorItem
                        mAdapter.notifyItemChanged(1)
                        mAdapter.getItemOrNull(2)?.model = ShowCaseItem.ErrorItem
                        mAdapter.notifyItemChanged(2)
                    }
                    // nextKey becomes 0 here, so the first product page is loaded next.
                    LoadResult.Page(
                        data = emptyList(),
                        prevKey = null,
                        nextKey = pageIndex + 1
                    )
                }
                else -> {
                    // On a failed request the same two rows become errors, but a nextKey of 0 is
                    // still returned so products load anyway.
                    mAdapter.getItemOrNull(1)?.model = ShowCaseItem.ErrorItem
                    mAdapter.notifyItemChanged(1)
                    mAdapter.getItemOrNull(2)?.model = ShowCaseItem.ErrorItem
                    mAdapter.notifyItemChanged(2)
                    LoadResult.Page(
                        data = emptyList(),
                        prevKey = pageIndex - 1,
                        nextKey = pageIndex + 1
                    )
                }
            }
        }

        // loadSize is sent as the server page size; a page counts as full only if it returns
        // exactly that many products. For example, with loadSize 20, a page of 20 gives nextKey
        // pageIndex + 1, and a page of 7 gives null, which ends the list.
        val pageSize = params.loadSize

        return when (val result = RequestExecutor.execute(view = scope) { dataManager.getLatestShopProducts(pageIndex, pageSize) }) {
            is Result2.Success -> {
                val products: List<Product> = (result.result?.products ?: emptyList())
                // Page 0 fills the skeleton's placeholders before it appends any new rows.
                if (pageIndex == 0) {
                    // The first products fill the placeholder items at positions 13 and 14, the title sits at 11
                    if (products.size < 2) {
                        for ((i, product) in products.withIndex()) {
                            (mAdapter.getItemOrNull(i + 13)?.model as ShowCaseItem.ProductItem?)?.product = product
                            mAdapter.notifyItemChanged(i + 13)
                        }
                        when (products.size) {
                            // With no products, the section title and both product placeholders
                            // become error rows.
                            0 -> {
                                mAdapter.getItemOrNull(11)?.model = ShowCaseItem.ErrorItem
                                mAdapter.notifyItemChanged(11)
                                mAdapter.getItemOrNull(13)?.model = ShowCaseItem.ErrorItem
                                mAdapter.notifyItemChanged(13)
                                mAdapter.getItemOrNull(14)?.model = ShowCaseItem.ErrorItem
                                mAdapter.notifyItemChanged(14)
                            }
                            // With one product, slot 13 has already been filled above, the title
                            // is given its text and disabled, and the unused slot 14 becomes an
                            // error row.
                            1 -> {
                                (mAdapter.getItemOrNull(11)?.model as ShowCaseItem.TitleItem?)?.apply {
                                    enabled = false
                                    title = "جدیدترین محصولات"
                                    mAdapter.notifyItemChanged(11)
                                }
                                mAdapter.getItemOrNull(14)?.model = ShowCaseItem.ErrorItem
                                mAdapter.notifyItemChanged(14)
                            }
                        }
                        return LoadResult.Page(
                            data = emptyList(),
                            prevKey = null,
                            nextKey = if (products.isNotEmpty() && products.size == pageSize) pageIndex + 1 else null
                        )
                    } else {
                        (mAdapter.getItemOrNull(11)?.model as ShowCaseItem.TitleItem?)?.apply {
                            enabled = false
                            title = "جدیدترین محصولات"
                            mAdapter.notifyItemChanged(11)
                        }
                        // With two or more products, the first two fill slots 13 and 14 and the
                        // rest become new rows. For example, 20 products patch 2 rows and append
                        // 18.
                        for ((i, product) in products.slice(0..1).withIndex()) {
                            (mAdapter.getItemOrNull(i + 13)?.model as ShowCaseItem.ProductItem?)?.product = product
                            mAdapter.notifyItemChanged(i + 13)
                        }
                        return LoadResult.Page(
                            data = products.slice(2..products.lastIndex).map { ShowCaseItem.ProductItem(it) },
                            prevKey = null,
                            nextKey = if (products.isNotEmpty() && products.size == pageSize) pageIndex + 1 else null
                        )
                    }
                } else {
                    // Pages after 0 map every product to a new row and point prevKey back one
                    // page.
                    return LoadResult.Page(
                        data = products.map { ShowCaseItem.ProductItem(it) },
                        prevKey = pageIndex - 1,
                        nextKey = if (products.isNotEmpty() && products.size == pageSize) pageIndex + 1 else null
                    )
                }
            }
            else -> LoadResult.Error(Throwable("error"))
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ShowCaseItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // The refresh key is the page nearest the anchor: its prevKey + 1, or else its nextKey
            // - 1. For example, page 2 has prevKey 1 and gives 2, a successful banner page has no
            // prevKey and nextKey 0 and gives -1, and the skeleton gives -2.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
