/*
 * Gson model of a channels page; missing fields keep their defaults, leaving success false and
 * content or items null.
 */
package channel

import app.network.BaseResponse
import channels.Channel
import com.google.gson.annotations.SerializedName

/** A page of channels: `{success, content: {items: [Channel]}}`. */
class ChannelsResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("content") val content: Content? = null
) : BaseResponse() {

    class Content(
        @SerializedName("items") val items: List<Channel>? = null
    ) : BaseResponse()
}
