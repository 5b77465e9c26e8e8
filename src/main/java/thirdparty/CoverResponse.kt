/*
 * Gson fills the private success field and data.items, and isSuccess exposes the flag. A field
 * absent from the JSON keeps its default, false or null.
 */
package thirdparty

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import app.insurance3.ThirdPartyCover

/** The financial covers a third-party policy can be bought with. */
class CoverResponse : BaseResponse() {
    @SerializedName("success")
    private val success: Boolean = false

    fun isSuccess(): Boolean = success

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("items")
        val items: ArrayList<ThirdPartyCover>? = null
    }
}
