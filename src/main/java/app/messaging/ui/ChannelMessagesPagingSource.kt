/*
 * Loads pages of a channel's messages for the Paging library, keyed by a Long time value, and for
 * a channel without an id loads the user's own messages as one page. Each load picks a request
 * direction from the previous key, calls the data manager through RequestExecutor, and turns the
 * response's pagination keys into Paging keys, where -1 ends that direction. The two fields carry
 * state between loads of one instance, so the first load is treated differently from later ones.
 */
package app.messaging.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.RequestExecutor
import app.api.Result2
import app.base.view.BaseView
import app.data.DataManager
import app.ui.ext.Logger
import channels.Channel
import messages.ChannelMessageItem
import channel.MessagesPage

class ChannelMessagesPagingSource(
    private val dataManager: DataManager,
    private val view: BaseView,
    private val channel: Channel
) : PagingSource<Long, ChannelMessageItem>() {
    /**
     * Key used by the previous load on this instance. It is compared with the next key to pick the
     * request direction.
     */
    private var preFromTime: Long? = null
    /**
     * Counts load calls on this instance. A value of 1 marks the initial load, which has its own
     * direction and key rules.
     */
    private var requestCount = 0

    override fun getRefreshKey(state: PagingState<Long, ChannelMessageItem>): Long? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition) ?: return null

        // Steps one past the anchor page's next key, or one before its previous key. For example,
        // nextKey 500 gives a refresh key of 501. A page with neither key gives null, so the
        // refresh starts again from channel.lastTime.
        return anchorPage.nextKey?.plus(1) ?: anchorPage.prevKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, ChannelMessageItem> {
        requestCount++
        val channelId = channel.id.orEmpty() // channel.id == null when fetching self messages
        val fromTime = params.key ?: channel.lastTime
        // The first load goes in reverse only when the unread status is 0. Later loads go in
        // reverse when the new key is not newer than the last one: a previous key of 1000 and a
        // new key of 900 gives true, a new key of 1100 gives false, and no previous key gives
        // false.
        val reverse = if (requestCount == 1) channel.unread?.status == 0 else preFromTime?.let { it >= fromTime } ?: false
        Logger.log("requestCount: $requestCount -> preFromTime: $preFromTime")
        Logger.log("requestCount: $requestCount -> fromTime: $fromTime")
        Logger.log("requestCount: $requestCount -> reverse: $reverse")
        Logger.log("requestCount: $requestCount -> unreadNumber: ${channel.unread?.status}")
        // This must be stored after reverse is computed, or the comparison would always see the
        // current key.
        preFromTime = fromTime
        // Any result other than Result2.Success becomes a LoadResult.Error with a generic message.
        return when (val response = RequestExecutor.execute(view = view) {
            if (channel.id != null) {
                dataManager.getChannel(
                    identifier = channelId,
                    fromTime = fromTime,
                    considerFromTime = requestCount == 1,
                    count = params.loadSize,
                    reverse = reverse
                )
            } else {
                // Own messages come in one unpaged response and are mapped into the same
                // MessagesPage shape that channel requests return.
                val response = dataManager.getUserMessages()
                MessagesPage(
                    MessagesPage.Data(
                        messages = response.data?.items?.map {
                            ChannelMessageItem(
                                sender = ChannelMessageItem.Sender(
                                    number = it.sender?.number?.toInt(),
                                    name = it.sender?.name,
                                    avatarUrl = it.sender?.avatar
                                ),
                                time = it.time,
                                text = it.text,
                                id = it.id,
                                media = ChannelMessageItem.Media(
                                    url = it.media?.url,
                                    size = it.media?.size,
                                    name = it.media?.name,
                                    thumbnail = it.media?.thumbnail
                                )
                            )
                        }?.toList().orEmpty()
                    ),
                    response.isSuccess()
                )
            }
        }) {
            is Result2.Success -> {
                val data = response.result?.data
                val messages = data?.messages.orEmpty()
                var prevKey = data?.pagination?.prevKey
                    // On a first load with unread status 0, the next key is forced to -1 and
                    // cleared below, so no further pages load in that direction.
                    var nextKey = if (requestCount == 1 && channel.unread?.status == 0) -1L else data?.pagination?.nextKey
                // -1 marks that there is no further page in that direction
                if (prevKey == -1L) {
                    prevKey = null
                }
                if (nextKey == -1L) {
                    nextKey = null
                }
                Logger.log("requestCount: $requestCount -> helper: ${data?.pagination}")
                Logger.log("requestCount: $requestCount -> preKey: $prevKey")
                Logger.log("requestCount: $requestCount -> nextKey: $nextKey")
                Logger.log("requestCount: $requestCount -> reverse: $reverse")
                // Without a channel id both keys are null, so the self-message list is a single
                // page and no further loads happen.
                LoadResult.Page(messages, if (channel.id != null) prevKey else null, if (channel.id != null) nextKey else null,)
            }
            else -> LoadResult.Error(Throwable("error"))
        }
    }

    companion object {
        private const val UNREAD_MESSAGE_STATUS = 5
    }
}
