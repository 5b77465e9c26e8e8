package channel

import com.google.gson.annotations.SerializedName

/** The body of services/channels: the page ([offset], counted in pages from 0) and its size. */
class ChannelsRequest(
    @SerializedName("offset") var offset: Int,
    @SerializedName("limit") var limit: Int
)
