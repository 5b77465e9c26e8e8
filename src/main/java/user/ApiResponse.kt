/*
 * Models the JSON of the user's messages, which Gson fills by the SerializedName keys. Every field
 * is nullable or defaulted, so a missing key leaves null or false rather than failing.
 */
package user

import com.google.gson.annotations.SerializedName

/** The user's own messages (user/message): `{success, data: {items: [Message]}}`. */
class ApiResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("data") val data: Data? = null
) {
    /**
     * Reads the success flag, which is false when the key is absent.
     */
    fun isSuccess(): Boolean = success

    class Data(
        @SerializedName("items") val items: List<Message>? = null
    )

    /**
     * Every part of a message may be null, so a message with no text or media still parses.
     */
    class Message(
        @SerializedName("id") val id: String? = null,
        @SerializedName("sender") val sender: Sender? = null,
        @SerializedName("time") val time: Long? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("media") val media: Media? = null
    )

    class Sender(
        @SerializedName("number") val number: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("avatar") val avatar: String? = null
    )

    /**
     * Size is a nullable Long, so an absent size reads as null rather than zero.
     */
    class Media(
        @SerializedName("url") val url: String? = null,
        @SerializedName("size") val size: Long? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("thumbnail") val thumbnail: String? = null
    )
}
