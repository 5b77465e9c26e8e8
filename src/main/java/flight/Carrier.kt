package flight

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * An airport (or city) a flight leaves from or goes to: [title] is its city as the lists show it,
 * [subtitle] the line under it, [region] the city the toolbars name.
 */
data class Carrier(
    @SerializedName("id") var id: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("region") var region: String? = null,
    @SerializedName("subtitle") var subtitle: String? = null
) : BaseResponse()
