package app.model.refund

import com.google.gson.annotations.SerializedName

/**
 * One passenger of a ticket in a refund: who, the price paid and the penalty kept (both in rials;
 * the penalty may come signed). The refund list reads it as info/price/penalty, its adapter as
 * person/amount/deduction.
 */
class RefundItem(
    @SerializedName("info") var info: Person? = null,
    @SerializedName("price") var price: Int = 0,
    @SerializedName("penalty") var penalty: Int = 0
) {
    val person: Person? get() = info
    val amount: Int get() = price
    val deduction: Int get() = penalty

    class Person(
        @SerializedName("id") var id: String? = null,
        @SerializedName("firstName") var firstName: String? = null,
        @SerializedName("lastName") var lastName: String? = null,
        @SerializedName("status") var status: String? = null,
        @SerializedName("isRefunded") var isRefunded: Boolean = false
    )
}
