package messages

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One message of a channel (services/channels/{identifier}) or of the user's own messages
 * (user/message): its sender, time (ms), text, and the media it carries (an image, a video or an
 * audio file); [content] holds the text with the operator of a charge code (dialled on tap).
 */
data class ChannelMessageItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("sender") val sender: Sender? = null,
    @SerializedName("time") val time: Long? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("media") val media: Media? = null,
    @SerializedName("content") val content: Content? = null
) : Serializable {

    data class Sender(
        @SerializedName("number") val number: Int? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("avatarUrl") val avatarUrl: String? = null
    ) : Serializable

    data class Media(
        @SerializedName("url") val url: String? = null,
        @SerializedName("size") val size: Long? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("thumbnail") val thumbnail: String? = null
    ) : Serializable

    data class Content(
        @SerializedName("text") val text: String? = null,
        @SerializedName("operator") val operator: String? = null
    ) : Serializable
}
