/*
 * Gson model for a single-element reply: a success flag plus one optional Element.
 */
package elements

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

data class ElementResponse(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: ElementsResponse.Element? = null
) : BaseResponse()
