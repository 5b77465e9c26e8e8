/*
 * Serves a store page as a list of shop rows, loaded in stages keyed by integers. The first load
 * returns four placeholder rows at once. The MORE_INFO_PAGE load fetches store details and the
 * first product page into loadedItems and publishes the store to storeStateFlow. The key 0 load
 * then rewrites the four placeholder rows inside mAdapter with those items and hands any surplus
 * to the pager, while keys from 1 upward fetch further product pages. The stages must run in this
 * order, because loadedItems is filled at key -1 and read at key 0.
 */
package app.shop.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.RequestExecutor
import app.base.view.BaseView
import app.data.DataManager
import app.shop.adapter.ShopItem
import app.shop.adapter.ShopItemsAdapter
import app.shop.adapter.ShopPagingData
import app.shop.api.Store
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.ProductsRequest
import kotlinx.coroutines.flow.MutableSharedFlow

class StorePagePaging(
    private val dataManager: DataManager,
    private val ioDispatcher: BaseView?,
    private val storeId: String,
    private val mAdapter: ShopItemsAdapter,
    private val storeStateFlow: MutableSharedFlow<Store>
) : PagingSource<Int, ShopPagingData>() {
    companion object {
        /**
         * The two setup stages use negative keys, so they never collide with the product page keys
         * of 0 and above.
         */
        const val FIRST_PAGE = -2
        const val MORE_INFO_PAGE = -1
    }

    /**
     * Rows built by the MORE_INFO_PAGE load and read by the key 0 load; the first four become
     * header rows and the rest are returned as ordinary page data.
     */
    private val loadedItems = arrayListOf<ShopPagingData>()
    /**
     * There are exactly four placeholder rows, matching the four header positions that the key 0
     * load later overwrites in place through mAdapter.
     */
    private val placeholders = arrayListOf(
        ShopPagingData(ShopItem.BannerItem(url = "")),
        ShopPagingData(ShopItem.StoreItem(store = Store(isLoading = true))),
        ShopPagingData(ShopItem.ProductItem(product = Product(isLoading = true))),
        ShopPagingData(ShopItem.ProductItem(product = Product(isLoading = true)))
    )

    override fun getRefreshKey(state: PagingState<Int, ShopPagingData>): Int? {
        // Try to find the page key of the closest page to anchorPosition, from
        // either the prevKey or the nextKey, but you need to handle nullability
        // here:
        //  * prevKey == null -> anchorPage is the first page.
        //  * nextKey == null -> anchorPage is the last page.
        //  * both prevKey and nextKey are null -> anchorPage is the
        //    initial page, so return null.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Example: a closest page with prevKey 1 gives 2; if prevKey is null and nextKey is
            // -1, the refresh key is -2, which is FIRST_PAGE.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShopPagingData> {
        val pageSize = params.loadSize
        // A null key means the initial load, so loading starts at FIRST_PAGE.
        val pageNo = params.key ?: FIRST_PAGE
        when(pageNo) {
            // Returns without any request so the list shows skeleton rows straight away; nextKey
            // makes the pager ask for the details stage next.
            FIRST_PAGE -> return LoadResult.Page(
                data = placeholders,
                prevKey = null,
                nextKey = MORE_INFO_PAGE
            )

            MORE_INFO_PAGE -> {
                // fetch more info
                val result = RequestExecutor.d(view = ioDispatcher) {
                    dataManager.fetchShopMoreInfo(type = "store", id = storeId)
                }
                if (result is app.api.Result.Success) {
                    val data = result.result?.data
                    // Subscribers get the fetched store, or a default Store when the response
                    // carries none.
                    storeStateFlow.emit(data?.store ?: Store())
                    // append banner to recycler view if store has
                    data?.store?.bannerUrl?.let { imageUrl ->
                        loadedItems.add(ShopPagingData(ShopItem.BannerItem(imageUrl)))
                    }
                    // append shop information to recycler view
                    data?.store?.let { store ->
                        loadedItems.add(ShopPagingData(ShopItem.StoreItem(store)))
                    }

                    // fetch first page of store products
                    val result1 = RequestExecutor.d(view = ioDispatcher) {
                        // Product page 0 is fetched here, so the key 0 stage needs no request and
                        // the else branch serves pages from 1 on.
                        dataManager.getShopProducts(
                            ProductsRequest(
                                idType = ProductsRequest.IdType.ShopId,
                                id = storeId,
                                pageNo = 0,
                                pageSize = pageSize
                            ).mapData
                        )
                    }

                    // A failed product request does not fail this stage: the banner and store rows
                    // already added stay, and the page still succeeds.
                    if (result1 is app.api.Result.Success) {
                        val products = result1.result?.products ?: listOf()
                        products.map { ShopPagingData(ShopItem.ProductItem(it)) }.apply {
                            loadedItems.addAll(this)
                            // An empty product list gets a single empty-state row so the section
                            // still has something to show.
                            if (this.isEmpty()) loadedItems.add(
                                ShopPagingData(
                                    ShopItem.EmptyItem(
                                        R.string.store_products_empty
                                    )
                                )
                            )
                        }
                    }
                } else {
                    // Only a failed details request fails the stage, and nothing is added to
                    // loadedItems in that case.
                    return LoadResult.Error(Throwable("error"))
                }

                // This page carries no rows of its own; a non-empty loadedItems lets the pager go
                // on to key 0, which shows them.
                val nextKey = if(loadedItems.isNotEmpty()) 0 else null
                return LoadResult.Page(
                    data = listOf(),
                    prevKey = FIRST_PAGE,
                    nextKey = nextKey
                )
            }

            0 -> {
                // set loaded more info
                var remainItems = listOf<ShopPagingData>()
                // Example: no banner, a store and one product give three items, so rows 0 to 2
                // take those models and row 3 becomes a loading row.
                if (loadedItems.size <= 4) {
                    loadedItems.forEachIndexed { index, shopModel ->
                        mAdapter.getItemOrNull(index)?.itemModels = shopModel.itemModels
                        mAdapter.notifyItemChanged(index)
                    }

                    for (index in loadedItems.size..3) {
                        mAdapter.getItemOrNull(index)?.itemModels = ShopItem.LoadingItem
                        mAdapter.notifyItemChanged(index)
                    }
                } else {
                    // get first 4 item models as header and send remaining to paging source
                    loadedItems.subList(0, 4).forEachIndexed { index, shopModel ->
                        mAdapter.getItemOrNull(index)?.itemModels = shopModel.itemModels
                        mAdapter.notifyItemChanged(index)
                    }
                    // Example: a banner, a store and five products give seven items; four fill the
                    // header rows and the last three are returned as this page's data.
                    remainItems = loadedItems.subList(4, loadedItems.size)
                }

                return LoadResult.Page(
                    data = remainItems,
                    prevKey = -1,
                    nextKey = 1
                )
            }

            else -> {
                val result = RequestExecutor.d(view = ioDispatcher) {
                    dataManager.getShopProducts(
                        ProductsRequest(
                            idType = ProductsRequest.IdType.ShopId,
                            id = storeId,
                            pageNo = pageNo,
                            pageSize = pageSize
                        ).mapData
                    )
                }

                if (result is app.api.Result.Success) {
                    val products = result.result?.products ?: listOf()
                    val resultData = products.map { ShopPagingData(ShopItem.ProductItem(it)) }
                    // A short page ends paging: with pageSize 20, a full 20 results gives nextKey
                    // pageNo + 1, while 13 or 0 results give null.
                    val nextKey = if (resultData.isNotEmpty() && resultData.size == pageSize)
                        pageNo + 1 else null
                    return LoadResult.Page(
                        data = resultData,
                        prevKey = pageNo - 1,
                        nextKey = nextKey
                    )
                }

                // Any non-success result from the products request ends in a load error for this
                // key.
                return LoadResult.Error(Throwable("error"))
            }
        }
    }
}
