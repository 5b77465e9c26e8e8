/*
 * Base view contract plus a state holding the current flow of paged channels.
 */
package channel

import androidx.paging.PagingData
import channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ChannelPagingView : BaseMainView {
    val pagingData: StateFlow<Flow<PagingData<Channel>>>
}
