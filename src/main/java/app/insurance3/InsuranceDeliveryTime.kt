/*
 * Gson-mapped delivery settings held by an InsuranceCity. They hold a title, an express price in
 * toman with an availability flag, and separate InsuranceDeliveryDay lists for deliveries and for
 * visits.
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import common.InsuranceOption

data class InsuranceDeliveryTime(
    @SerializedName("title") private val titlex: String = "",
    @SerializedName("expressAmountToman") private val expressAmount: Int = 0,
    @SerializedName("isExpressAvailable") private val expressAvailable: Boolean = false,
    @SerializedName("deliveryDays") @get:JvmName("deliveryDays") val deliveryDays: ArrayList<InsuranceDeliveryDay> = arrayListOf(),
    @SerializedName("visitDays") private val visitDays: ArrayList<InsuranceDeliveryDay>? = arrayListOf()
): InsuranceOption() {
    fun getDeliveryDays(): ArrayList<InsuranceDeliveryDay> = deliveryDays
    fun getExpressAmountToman(): Int = expressAmount
    fun isExpressAvailable(): Boolean = expressAvailable
    /**
     * Returns the same flag as isExpressAvailable(). The JvmName gives the Java getter a different
     * name so that it does not clash with that function.
     */
    val isExpressAvailable: Boolean @JvmName("expressAvailable") get() = expressAvailable
    /**
     * Visit days are nullable, so a JSON null comes back as null here, while deliveryDays is
     * declared non-null.
     */
    fun getVisitDays(): ArrayList<InsuranceDeliveryDay>? = visitDays
    /**
     * The item id is fixed at "0", so two delivery settings cannot be told apart by id.
     */
    override fun getItemId(): String = "0"

    override fun getLogoUrl(): String = ""

    override fun getTitle(): String {
        return titlex
    }
}
