package channel

import com.google.gson.annotations.SerializedName
import messages.ChannelMessageItem

/**
 * A page of a channel's messages: `{data: {messages, pagination: {prevKey, nextKey}}, success}`; a key of
 * -1 means there is no page that way.
 */
class MessagesPage(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("success") val success: Boolean = false
) {
    class Data(
        @SerializedName("messages") val messages: List<ChannelMessageItem> = emptyList(),
        @SerializedName("pagination") val pagination: Pagination? = null
    )

    class Pagination(
        @SerializedName("prevKey") val prevKey: Long? = null,
        @SerializedName("nextKey") val nextKey: Long? = null
    )
}
