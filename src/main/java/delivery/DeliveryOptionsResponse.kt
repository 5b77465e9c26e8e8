package delivery

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * GET shop/cities: the provinces the shop delivers to.
 */
data class DeliveryOptionsResponse(
    @SerializedName("success") var success: Boolean = false,
    @SerializedName("data") var data: List<DeliveryOption>? = null
) : BaseResponse()
