/*
 * Gson maps the reply's success flag and its data.damages list; a field the JSON lacks keeps its
 * default, false for isSuccess and null for data.
 */
package thirdparty

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import app.insurance3.Damage

/** A damage-count table (claims paid on the former policy). */
class DamagesResponse : BaseResponse() {
    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("damages")
        val damages: ArrayList<Damage>? = null
    }
}
