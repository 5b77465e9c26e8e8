/*
 * Supplies pages of shop stores to Paging 3 with integer page keys. The first load returns
 * placeholder rows. The page-0 response is then written into the adapter's existing rows instead
 * of being emitted, and later pages are emitted as normal data. Store fetches go through execute
 * with the given view.
 */
package app.shop.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.Result
import app.api.execute
import app.base.view.BaseView
import app.data.DataManager
import app.shop.api.Store
import app.shop.showcase.ShopShowcaseAdapter.StoreAdapter

class StorePagingSource(
    private val dataManager: DataManager,
    private val dispatcher: BaseView?,
    private val mAdapter: StoreAdapter
) : PagingSource<Int, Store>() {


    /**
     * Finds the page nearest the last viewed position and takes its key from a neighbour. A
     * prevKey of 2 gives 3, otherwise a nextKey of 4 gives 3. The result is null when there is no
     * anchor.
     */
    override fun getRefreshKey(state: PagingState<Int, Store>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Store> {
        // The requested load size is also the page size sent to getShopStores and the size that
        // counts as a full page below.
        val nextPage = params.loadSize
        val position = params.key ?: -1
        // Key -1 serves five placeholder items and points the next load to page 0
        if (position == -1) return LoadResult.Page(
            data = listOf(
                Store(isLoading = true),
                Store(isLoading = true),
                Store(isLoading = true),
                Store(isLoading = true),
                Store(isLoading = true)
            ), null, 0
        )
        val result =
            execute(view = dispatcher) { dataManager.getShopStores(position, nextPage) }
        return when (result) {
            is Result.Success -> {
                val data = result.result?.data ?: emptyList()
                // Page 0 fills the placeholder rows in place by index. notifyItemChanged runs for
                // each index even when no entry is found there.
                if (position == 0) {
                    data.forEachIndexed { index, store ->
                        mAdapter.getStoreEntry(index)
                            ?.let {
                                it.store = store
                            }
                        mAdapter.notifyItemChanged(index)
                    }
                    // Rows past the returned stores are hidden (goneView). For example,
                    // 3 stores fill rows 0 to 2 and hide rows 3 and 4. With 5 or more stores the
                    // range is empty.
                    for (i in data.size..4) {
                        mAdapter.getStoreEntry(i)
                            ?.let {
                                it.store?.goneView = true
                            }
                        mAdapter.notifyItemChanged(i)
                    }
                }
                // Page 0 emits no items because its stores already sit in the placeholder rows. A
                // next key is given only for a full page: with load size 10, ten stores from page
                // 2 give next key 3, while seven give null and end paging. The previous key is
                // always the position minus one.
                LoadResult.Page(
                    data = if (position == 0) emptyList() else data,
                    position - 1,
                    if (data.isNotEmpty() && data.size == nextPage) position + 1 else null
                )
            }

            else -> {
                // Any result other than success becomes a generic load error.
                LoadResult.Error(Throwable("error"))
            }
        }
    }
}
