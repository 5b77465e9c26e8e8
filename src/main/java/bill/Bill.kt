package bill

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.helper.Operator

/**
 * A phone bill found by an inquiry (services/bill/v2/inquiry/phone, services/bills/inquiry/phone),
 * with the ids it is paid with; operator is set by the screen that lists it.
 */
data class Bill(
    @SerializedName("title") var title: String? = null,
    @SerializedName("billId") var billId: String? = null,
    @SerializedName("payId") var payId: String? = null,
    @SerializedName("code") var code: Int? = null,
    @SerializedName("serviceId") var serviceId: Int? = null,
    @SerializedName("price") var price: Long = 0,
    @SerializedName("date") var date: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("deadline") var deadline: String? = null,
    @SerializedName("expiry") var expiry: String? = null,
    @Transient var operator: Operator? = null
) : BaseResponse() {
    /** The mobile bill's names for its bill id, title and amount. */
    val id: String? get() = billId
    val name: String? get() = title
    val amount: Long get() = price
}
