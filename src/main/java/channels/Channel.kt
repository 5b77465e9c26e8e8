package channels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One row of the notifications tab: a message channel as services/channels lists it. A null [id]
 * stands for the user's own messages (the one local row the list starts with). The channel screen
 * gets it as the "CHANNEL" extra and pages its messages from [lastTime]; [unread] holds the count of
 * unread messages.
 */
data class Channel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("info") val info: Info? = null,
    @SerializedName("posterView") val posterView: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("lastTime") val lastTime: Long = 0,
    @SerializedName("unread") val unread: Unread? = null
) : Serializable {

    data class Info(
        @SerializedName("total") val total: String? = null
    ) : Serializable

    data class Unread(
        @SerializedName("status") val status: Int? = null
    ) : Serializable
}
