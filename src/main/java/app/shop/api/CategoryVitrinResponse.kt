/*
 * Gson envelope pairing a success flag with the list of Category items under the data key.
 */
package app.shop.api

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

data class CategoryVitrinResponse(
    @SerializedName("data") var data: List<Category> = listOf(),
    @SerializedName("success") var success: Boolean? = null
) : BaseResponse()
