/*
 * Holds one insurance request's receipt as Gson reads it from JSON, using the @SerializedName
 * keys. Every constructor parameter has a default, so Kotlin also emits a no-argument constructor,
 * and any absent key keeps an empty string, zero, false or a null details. The nested PaymentInfo
 * and Detail are Serializable too, which Java serialization of the whole receipt requires.
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Most price and company fields are private and are read only by the accessors below or by the
 * generated data-class members; hasInstallment, expressAmount and details stay public.
 */
data class ReceiptInfo(
    @SerializedName("status") private val status: String = "",
    @SerializedName("statusId") private val statusId: Int = 0,
    @SerializedName("isExtended") private val isExtended: Boolean = false,
    @SerializedName("hasInstallment") val hasInstallment: Boolean = false,
    @SerializedName("insuranceCompanyName") private val insuranceCompanyName: String = "",
    @SerializedName("insuranceCompanyId") private val insuranceCompanyId: Int = 0,
    @SerializedName("persianRequestDate") val persianRequestDate: String = "",
    @SerializedName("persianNewExpireDate") private val persianNewExpireDate: String = "",
    @SerializedName("companyIconUrl") private val companyIconUrl: String = "",
    @SerializedName("priceToman") private val priceToman: Int = 0,
    @SerializedName("finalPriceToman") val finalPriceToman: Int = 0,
    @SerializedName("onlinePayment") private val onlinePayment: Int = 0,
    @SerializedName("cashPayment") private val cashPayment: Int = 0,
    @SerializedName("paymentDiscount") private val paymentDiscount: Int = 0,
    @SerializedName("expressAmount") val expressAmount: Int = 0,
    @SerializedName("accessoryAmount") private val accessoryAmount: Int = 0,
    @SerializedName("details") val details: Detail? = null
) : Serializable {

    /** The bill paid, the request's date and how it is paid, as the receipt sheet shows them. */
    fun getPayedBill() = finalPriceToman
    /**
     * Returns the request date string exactly as received, with no parsing or conversion.
     */
    fun getDate() = persianRequestDate
    /**
     * Online wins whenever onlinePayment is above zero. For example, online 120000 with cash 30000
     * gives ("online", 120000) and the cash part is dropped, while online 0 with cash 500000 gives
     * ("cash", 500000). A new instance is built on every call.
     */
    fun getPaymentInfo(): PaymentInfo? = PaymentInfo(if (onlinePayment > 0) "online" else "cash", if (onlinePayment > 0) onlinePayment else cashPayment)

    /**
     * Title and amount are private and reachable only through these getters; the data-class
     * equality compares both.
     */
    data class PaymentInfo(private val title: String, private val amount: Int) : Serializable {
        fun getTitle() = title
        fun getAmount() = amount
    }

    /**
     * The vehicle and coverage detail of the request. Only coverToman and durationTitle are
     * public; the other fields are private and read only by the generated data-class members.
     */
    data class Detail(
        @SerializedName("carId") private val carId: Int = 0,
        @SerializedName("carIconUrl") private val carIconUrl: String = "",
        @SerializedName("carTitle") private val carTitle: String = "",
        @SerializedName("generatedYear") private val generatedYear: Int = 0,
        @SerializedName("coverToman") val coverToman: Int = 0,
        @SerializedName("durationMonth") private val durationMonth: Int = 0,
        @SerializedName("durationTitle") val durationTitle: String = "",
        @SerializedName("oldInsureCompanyTitle") private val oldInsureCompanyTitle: String = "",
        @SerializedName("oldInsureCompanyId") private val oldInsureCompanyId: Int = 0,
        @SerializedName("persianOldInsureStartDate") private val persianOldInsureStartDate: String = "",
        @SerializedName("isOldInsureUsed") private val isOldInsureUsed: Boolean = false,
        @SerializedName("thirdDiscountId") private val thirdDiscountId: Int = 0,
        @SerializedName("driverDiscountTitle") private val driverDiscountTitle: String = "",
        @SerializedName("driverDiscountId") private val driverDiscountId: Int = 0,
        @SerializedName("vehicleTypeTitle") private val vehicleTypeTitle: String = "",
        @SerializedName("vehicleTypeId") private val vehicleTypeId: Int = 0,
        @SerializedName("thirdLifeDamageTitle") private val thirdLifeDamageTitle: String = "",
        @SerializedName("thirdLifeDamageId") private val thirdLifeDamageId: Int = 0,
        @SerializedName("thirdFinancialDamageTitle") private val thirdFinancialDamageTitle: String = "",
        @SerializedName("thirdFinancialDamageId") private val thirdFinancialDamageId: Int = 0,
        @SerializedName("driverLifeDamageTitle") private val driverLifeDamageTitle: String = ""
    ) : Serializable
}
