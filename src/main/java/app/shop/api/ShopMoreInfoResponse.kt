/*
 * Gson envelope whose data holds store, product and category details together, each null when
 * absent.
 */
package app.shop.api

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product

data class ShopMoreInfoResponse (
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: ShopMoreInfo? = null
) : BaseResponse() {
    /**
     * Nested type, referenced from outside as ShopMoreInfoResponse.ShopMoreInfo.
     */
    data class ShopMoreInfo(
        @SerializedName("store") var store: Store? = null,
        @SerializedName("product") var product: Product? = null,
        @SerializedName("category") var category: Category? = null
    ) : BaseResponse()
}
