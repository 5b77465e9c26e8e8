package app.shop.api

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One page of the shop's stores (the purchase tab's store strip).
 */
data class ShopStoresResponse(
    @SerializedName("data") var data: List<Store> = listOf(),
    @SerializedName("success") var success: Boolean? = null
) : BaseResponse()
