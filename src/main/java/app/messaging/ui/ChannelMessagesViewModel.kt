/*
 * Builds and caches the Paging flow of a channel's messages, creating a new
 * ChannelMessagesPagingSource for each Pager generation.
 */
package app.messaging.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base.view.BaseView
import app.data.DataManager
import kotlinx.coroutines.flow.Flow
import channels.Channel
import messages.ChannelMessageItem

class ChannelMessagesViewModel(
    private val dataManager: DataManager
) : ViewModel() {

    /**
     * This is read when the pager builds a source, so setView must be called before the flow is
     * collected, or the lateinit access throws.
     */
    private lateinit var mView: BaseView
    private var cachedMessages: Flow<PagingData<ChannelMessageItem>>? = null

    fun createPagingSource(channel: Channel) = Pager(
        PagingConfig(
            pageSize = PAGE_SIZE,
            enablePlaceholders = false,
            initialLoadSize = if (channel.id == null) INITIAL_LOAD_SIZE else 5
        )
    ) {
        ChannelMessagesPagingSource(
            dataManager = dataManager,
            view = mView,
            channel = channel
        )
    }.flow

    /**
     * The first flow built is kept, so later calls return it even when a different channel is
     * passed.
     */
    fun messages(channel: Channel): Flow<PagingData<ChannelMessageItem>> = cachedMessages ?: createPagingSource(channel)
        .cachedIn(viewModelScope)
        .also { this.cachedMessages = it }

    fun setView(view: BaseView) {
        this.mView = view
    }

    companion object {
        private const val PAGE_SIZE = 5
        private const val INITIAL_LOAD_SIZE = 10000
    }
}
