package app.model.bodyrecipient

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The banks of products/insurance/body/banks (FetchPresenterImpl reads them as BankResponse). */
class BodyBanksResponse : BaseResponse() {
    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("items")
        val items: ArrayList<Bank>? = null
    }
}
