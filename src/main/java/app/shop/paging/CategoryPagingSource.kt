package app.shop.paging

import app.api.RequestExecutor
import app.api.Result2
import app.base.view.BaseView
import app.data.DataManager
import app.shop.api.Category
import app.shop.api.CategoryVitrinResponse
import app.shop.showcase.ShopShowcaseAdapter
import androidx.paging.PagingSource
import androidx.paging.PagingState

class CategoryPagingSource(
    private val dataManager: DataManager,
    private val dispatcher: BaseView?,
    private val adapter: ShopShowcaseAdapter.CategoryAdapter,
) : PagingSource<Int, Category>() {

    override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, Category> {
        val loadSize = params.loadSize
        // A null key becomes -1, which marks the initial call that returns only placeholders.
        val offSet = params.key ?: -1
        return if (offSet == -1) {
            // First load only shows placeholder items; the real first page is requested with key 0
            PagingSource.LoadResult.Page(
                listOf(
                    Category(isLoading = true),
                    Category(isLoading = true),
                    Category(isLoading = true),
                    Category(isLoading = true),
                    Category(isLoading = true)
                ),
                null,
                0
            )
        } else {
            when (val response = RequestExecutor.execute(
                view = dispatcher
            ) {
                dataManager.getShopCategories(page = offSet, pageSize = loadSize)
            }) {
                is Result2.Success -> {
                    val categoryVitrin = response.result as CategoryVitrinResponse?
                    val apiCategory = categoryVitrin?.data ?: emptyList()
                    // Key 0 writes into the five placeholders in place; an index whose adapter
                    // item is null is skipped.
                    if (offSet == 0) {
                        // The first page fills the placeholder items already in the adapter
                        apiCategory.take(5).forEachIndexed { index, category ->
                            val panelItem = adapter.getCategory(index)
                            panelItem?.run {
                                this.description = category.description
                                this.enabled = category.enabled
                                this.icon = category.icon
                                this.priority = category.priority
                                this.subCategories = category.subCategories
                                this.isLoading = false
                                this.title = category.title
                                this.id = category.id
                                this.hasProduct=category.hasProduct
                            }
                            adapter.notifyItemChanged(index)
                        }
                        // Hide the placeholders that got no category
                        if (apiCategory.size <= 4) {
                            // The range is inclusive: three categories hide placeholders 3 and 4.
                            for (i in apiCategory.size..4) {
                                val categoryItem = adapter.getCategory(i)
                                categoryItem?.goneView=true
                                adapter.notifyItemChanged(i)
                            }
                        }
                    }
                    // Key 0 adds only the items beyond the five placeholders. A next key
                    // exists only for a full page: loadSize 10 with 10 categories gives key 1, so
                    // keys count pages, not items.
                    PagingSource.LoadResult.Page(
                        (if (offSet == 0) apiCategory.drop(5) else apiCategory),
                        if (offSet == 0) null else offSet - 1,
                        if (apiCategory.isNotEmpty() && apiCategory.size == loadSize) offSet + 1 else null
                    )
                }
                else -> {
                    // Any non-success result becomes one generic error, and its cause is dropped.
                    PagingSource.LoadResult.Error(Throwable("error"))
                }
            }
        }
    }

    /**
     * The refresh key comes from the page nearest state.anchorPosition: its prevKey plus one, else its nextKey
     * key minus one; null when state.anchorPosition is null.
     */
    override fun getRefreshKey(state: PagingState<Int, Category>): Int? {
        return state.anchorPosition?.run {
            state.closestPageToPosition(this)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(this)?.nextKey?.minus(1)
        }
    }
}
