/*
 * Gson-mapped city option that carries its own delivery settings. getDeliveryTimeResponse passes
 * that InsuranceDeliveryTime on, which leads to the delivery days and their time slots.
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import common.InsuranceOption

data class InsuranceCity(
    @SerializedName("id") @get:JvmName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("provinceId") private val provinceID: Int,
    @SerializedName("deliveryTimeResponse") @get:JvmName("deliveryTimeResponse") val deliveryTimeResponse: InsuranceDeliveryTime,
) : InsuranceOption() {

    fun getDeliveryTimeResponse(): InsuranceDeliveryTime = deliveryTimeResponse
    fun getId(): Int = id

    /**
     * The id is returned as text, so id 12 gives "12".
     */
    override fun getItemId(): String = id.toString()

    override fun getLogoUrl(): String = ""

    override fun getTitle(): String {
        return name
    }
}
