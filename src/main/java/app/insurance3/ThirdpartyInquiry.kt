/*
 * Gathers the inputs of a third-party price inquiry under its @SerializedName keys. Ids default to
 * 0, dates to empty strings and isOldInsureUsed to false until they are set.
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All twelve fields are var, so they can be set one at a time after construction. Because equals
 * and hashCode use all of them, changing a field alters the hash of an instance already kept in a
 * hash-based set or map.
 */
data class ThirdpartyInquiry(
    @SerializedName("carId") var carId: Int = 0,
    @SerializedName("generatedYear") var generatedYear: Int = 0,
    @SerializedName("typeId") var typeId: Int = 0,
    @SerializedName("oldInsureCompanyId") var oldInsureCompanyId: Int = 0,
    @SerializedName("oldInsureStartDate") var oldInsureStartDate: String = "",
    @SerializedName("oldInsureEndDate") var oldInsureEndDate: String = "",
    @SerializedName("thirdDiscountId") var thirdDiscountId: Int = 0,
    @SerializedName("driverDiscountId") var driverDiscountId: Int = 0,
    @SerializedName("isOldInsureUsed") var isOldInsureUsed: Boolean = false,
    @SerializedName("thirdLifeDamageId") var thirdLifeDamageId: Int = 0,
    @SerializedName("thirdFinancialDamageId") var thirdFinancialDamageId: Int = 0,
    @SerializedName("driverLifeDamageId") var driverLifeDamageId: Int = 0
) : Serializable
