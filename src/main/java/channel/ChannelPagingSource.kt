/*
 * Pages channels for the Paging library, keyed by an Int page index. The first load has no key, so
 * it uses -1 and returns one locally built channel holding the account id and fixed texts, with
 * nextKey 0. Each later key fills one shared request with offset and limit and fetches through
 * RequestExecutor, which is given the optional view.
 */
package channel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.data.DataManager
import app.main.MainView
import app.api.Result2
import app.api.RequestExecutor
import channels.Channel
import channel.ChannelsResponse
import channel.ChannelsRequest

private const val INITIAL_PAGE = -1

class ChannelPagingSource(
    private val dataManager: DataManager,
    private val mapper: MainView?,
) : PagingSource<Int, Channel>() {
    /**
     * Reused for every network load and rewritten in place, so its offset and limit match the
     * latest page requested; the initial values are overwritten before any fetch.
     */
    private val pageRequest: ChannelsRequest = ChannelsRequest(
        offset = -1,
        limit = 5,
    )

    override fun getRefreshKey(state: PagingState<Int, Channel>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition) ?: return null
        // Restarts from the anchor page's own key: a prevKey of 2 gives 3, otherwise a nextKey of 3
        // gives 2.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Channel> {
        val pageIndex = params.key ?: INITIAL_PAGE
        val pageSize = params.loadSize

        return if (pageIndex == INITIAL_PAGE)
            LoadResult.Page(
                listOf(
                    Channel(
                        null,
                        info = Channel.Info(
                            total = dataManager.getAccount()?.id,
                        ),
                        posterView = "پیام‌های عمومی نمونه",
                        category = "اعلانات"
                    )
                ), null, 0
            ) else {
            // Point the shared request at the page being loaded
            pageRequest.offset = pageIndex
            pageRequest.limit = pageSize
            when (val result = RequestExecutor.execute(
                view = mapper,
                call = {
                    dataManager.fetchChannels(pageRequest)
                })) {
                is Result2.Success<ChannelsResponse> -> {
                    // Here prevKey is pageIndex - 1, so page 0 points back to -1, the local page.
                    // A missing or empty item list ends paging; otherwise nextKey adds loadSize /
                    // 5, e.g. page 2 with loadSize 15 gives 5.
                    result.result?.content?.items.let {
                        LoadResult.Page(
                            it ?: emptyList(),
                            prevKey = if (pageIndex != INITIAL_PAGE) pageIndex - 1 else null,
                            nextKey = if (it.isNullOrEmpty()) null else pageSize / 5 + pageIndex
                        )
                    }
                }
                else -> {
                    // Any result other than success becomes LoadResult.Error, which Paging exposes
                    // as an error load state.
                    LoadResult.Error(Throwable("error"))
                }
            }
        }
    }
}
