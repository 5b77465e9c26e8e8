/*
 * Gson models for an elements-list reply, where ElementsResponse wraps Data, Data holds a list of
 * Element, and each Element may carry a Picture and an Action with key/value Params. Every
 * constructor parameter has a default, so keys absent from the JSON keep those defaults: empty
 * strings, empty lists, false or null.
 */
package elements

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

data class ElementsResponse(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: Data? = null

) : BaseResponse() {

    data class Data(
        @SerializedName("elements")
        val elements: List<Element> = emptyList()
    ) : BaseResponse()

    /**
     * Element is also the payload type of ElementResponse; isLoading is false unless the JSON sets
     * it.
     */
    data class Element(
        @SerializedName("id")
        val id: String = "",

        @SerializedName("title")
        val title: String = "",

        @SerializedName("buttonText")
        val buttonText: String = "",

        @SerializedName("picture")
        val picture: Picture? = null,

        @SerializedName("priority")
        val priority: Number? = null,

        @SerializedName("action")
        val action: Action? = null,

        @SerializedName("markupKey")
        val markupKey: String = "",

        @SerializedName("isLoading")
        val isLoading: Boolean = false,
    ) : BaseResponse()

    /**
     * drawable is -1 when the JSON omits it.
     */
    data class Picture(
        @SerializedName("url")
        val url: String = "",

        @SerializedName("text")
        val text: String = "",

        @SerializedName("drawable")
        val drawable: Int = -1,
    ) : BaseResponse()

    /**
     * uri and url are both nullable, so either may be absent.
     */
    data class Action(
        @SerializedName("uri")
        val uri: String? = null,

        @SerializedName("url")
        val url: String? = null,

        @SerializedName("params")
        val params: List<Param> = emptyList()
    ) : BaseResponse()

    data class Param(
        @SerializedName("key")
        val key: String = "",

        @SerializedName("value")
        val value: String = ""
    ) : BaseResponse()
}
