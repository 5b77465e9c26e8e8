/*
 * Collects an order's choices in mutable fields that can be set one at a time, with Gson names
 * giving the JSON keys; Serializable lets the whole object be passed on as one value. Unset ids
 * stay 0, strings empty and flags false.
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * priceId is a String, like the id in Prices, while every other id here is an Int.
 */
data class PartyOrder(
    @SerializedName("carId")
    var carId: Int = 0,
    @SerializedName("generatedYear")
    var generatedYear: Int = 0,
    @SerializedName("typeId")
    var typeId: Int = 0,
    @SerializedName("oldInsureCompanyId")
    var oldInsureCompanyId: Int = 0,
    @SerializedName("priceId")
    var priceId: String = "",
    @SerializedName("isInstallment")
    var isInstallment: Boolean = false,
    @SerializedName("oldInsureStartDate")
    var oldInsureStartDate: String = "",
    @SerializedName("oldInsureEndDate")
    var oldInsureEndDate: String = "",
    @SerializedName("thirdDiscountId")
    var thirdDiscountId: Int = 0,
    @SerializedName("driverDiscountId")
    var driverDiscountId: Int = 0,
    @SerializedName("isOldInsureUsed")
    var isOldInsureUsed: Boolean = false,
    @SerializedName("thirdLifeDamageId")
    var thirdLifeDamageId: Int = 0,
    @SerializedName("thirdFinancialDamageId")
    var thirdFinancialDamageId: Int = 0,
    @SerializedName("driverLifeDamageId")
    var driverLifeDamageId: Int = 0
) : Serializable
