package delivery

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A province the shop delivers to, with its cities (each a DeliveryOption by name).
 */
data class DeliveryOption(
    @SerializedName("name") var name: String? = null,
    @SerializedName("cities") var cities: List<DeliveryOption>? = null
) : BaseResponse()
