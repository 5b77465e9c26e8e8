package elements

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.utils.ElementType
import java.util.HashMap

data class ElementsRequest(
    @SerializedName("client")
    val client: String = "android",

    @SerializedName("type")
    val type: ElementType? = null,

    @SerializedName("section")
    val section: String? = null
) : BaseResponse() {
    /**
     * Builds query parameters: client is always included, and type only when it is
     * non-null.
     */
    fun toMap(): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()
        map["client"] = client
        type?.let {
            map["type"] = it.type
        }

        return map
    }
}
