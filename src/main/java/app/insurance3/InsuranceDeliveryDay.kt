/*
 * Gson-mapped delivery day that groups the InsuranceDayTimes slots offered on it.
 * InsuranceDeliveryTime holds lists of these days, so a choice goes from delivery settings to a
 * day and then to one of its slots.
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import common.InsuranceOption

//deliveryDays
data class InsuranceDeliveryDay(
    @SerializedName("dayName") @get:JvmName("dayName") val dayName: String = "",
    @SerializedName("persianDate") private val persianDate: String = "",
    @SerializedName("dayId") @get:JvmName("dayId") val dayId: Int = 0,
    @SerializedName("times") @get:JvmName("times") val times: ArrayList<InsuranceDayTimes> = arrayListOf()
): InsuranceOption() {
    fun getDayId(): Int = dayId
    fun getDayName(): String = dayName
    fun getTimes(): ArrayList<InsuranceDayTimes> = times
    /**
     * The item id is dayId as text, so dayId 3 gives "3". The private persianDate plays no part in
     * the id or the title.
     */
    override fun getItemId(): String = dayId.toString()

    override fun getLogoUrl(): String = ""

    override fun getTitle(): String {
        return dayName
    }
}
