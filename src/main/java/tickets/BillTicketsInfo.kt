package tickets

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/** The fines (traffic or parking) a barcode finds, each paid by its bill and payment ids. */
data class BillTicketsInfo(
    @SerializedName("barcode") var barcode: String? = null,
    @SerializedName("items") var items: ArrayList<Item>? = null
) : BaseResponse() {

    data class Item(
        @SerializedName("title") var title: String? = null,
        @SerializedName("amount") var amount: Long = 0,
        @SerializedName("dateTime") var dateTime: String? = null,
        @SerializedName("billId") var billId: String? = null,
        @SerializedName("paymentId") var paymentId: String? = null
    ) : BaseResponse()
}
