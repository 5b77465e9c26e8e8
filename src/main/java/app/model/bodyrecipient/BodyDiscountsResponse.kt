package app.model.bodyrecipient

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The discounts of products/insurance/body/bodyDiscounts (FetchPresenterImpl reads them as CarBodyDiscountResponse). */
class BodyDiscountsResponse : BaseResponse() {
    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("items")
        val items: ArrayList<CarBodyDiscount>? = null
    }
}
