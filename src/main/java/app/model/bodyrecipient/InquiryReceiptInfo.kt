/*
 * A receipt read by Gson with private fields that callers reach only through its getters. Since
 * every parameter has a default, missing keys keep 0, an empty string or null.
 */
package app.model.bodyrecipient

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An inquiry's receipt (MyInsurancesActivity's inquiry sheet): the bill paid, its date, its amounts. */
data class InquiryReceiptInfo(
    @SerializedName("payedBill") private val payedBill: Long = 0,
    @SerializedName("persianRequestDate") private val date: String = "",
    @SerializedName("hasInstallment") val hasInstallment: Boolean = false,
    @SerializedName("amounts") private val amounts: Amounts? = null
) : Serializable {
    fun getPayedBill() = payedBill
    /**
     * Holds the JSON key persianRequestDate.
     */
    fun getDate() = date
    /**
     * Null when the receipt carries no amounts.
     */
    fun getAmounts() = amounts

    /**
     * Both amounts are Long and default to 0.
     */
    data class Amounts(
        @SerializedName("capitalLossAmount") private val capitalLossAmount: Long = 0,
        @SerializedName("shareHolderAmount") private val shareHolderAmount: Long = 0
    ) : Serializable {
        fun getCapitalLossAmount() = capitalLossAmount
        fun getShareHolderAmount() = shareHolderAmount
    }
}
