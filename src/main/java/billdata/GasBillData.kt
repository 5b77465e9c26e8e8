package billdata

import app.network.BaseResponse
import billinfo.BillDetail
import com.google.gson.annotations.SerializedName

/**
 * One gas bill found by an inquiry: the ids to pay it with, its amount and due date; the second
 * gas-bill screen (app/gasbill, as billinfo.BillInfo) also reads its price, type, five detail
 * values and line items.
 */
data class GasBillData(
    @SerializedName("billId") var billId: String? = null,
    @SerializedName("billNumber") var billNumber: String = "",
    @SerializedName("code") var code: String = "",
    @SerializedName("name") var name: String? = null,
    @SerializedName("amount") var amount: Long = 0,
    @SerializedName("dueDate") var dueDate: String? = null,
    @SerializedName("price") var price: Long = 0,
    @SerializedName("type") var type: String? = null,
    @SerializedName("subType") var subType: String? = null,
    @SerializedName("value1") var value1: String? = null,
    @SerializedName("value2") var value2: String? = null,
    @SerializedName("value3") var value3: String? = null,
    @SerializedName("value4") var value4: String? = null,
    @SerializedName("value5") var value5: String? = null,
    @SerializedName("items") var items: ArrayList<BillDetail.BillItem> = arrayListOf()
) : BaseResponse() {
    val id: String get() = billId.orEmpty()
}
