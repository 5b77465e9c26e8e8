package dana

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An answer whose items are under data (absent keys read as unsuccessful and empty). */
open class ItemsResponse<T> : BaseResponse() {

    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("data")
    val data: Data<T>? = null

    class Data<T> : Serializable {
        @SerializedName("items")
        val items: ArrayList<T>? = null
    }
}
