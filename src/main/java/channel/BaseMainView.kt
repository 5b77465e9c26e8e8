/*
 * Base contract the other view interfaces extend: a markup pairs state, an events channel, a count
 * setter and retry.
 */
package channel

import events.ChannelEvents
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import app.markup.MarkupResponse

interface BaseMainView {
    val pairs: StateFlow<Pair<String, ArrayList<MarkupResponse.MarkupItem>>>
    val requests: Channel<ChannelEvents>
    fun setCount(num: Int)
    fun retry()
}
