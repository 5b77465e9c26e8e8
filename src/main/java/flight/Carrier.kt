package flight

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * An airport (or city) a flight leaves from or goes to.
 */
data class Carrier(
    @SerializedName("id") var id: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("region") var region: String? = null
) : BaseResponse()
