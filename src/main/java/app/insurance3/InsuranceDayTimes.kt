/*
 * Gson-mapped time slot inside a delivery day. In a list it shows mainTitle, while hourTitle is
 * read separately through its own getters.
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import common.InsuranceOption

data class InsuranceDayTimes(
    @SerializedName("id") @get:JvmName("id") val id: Int = 0,
    @SerializedName("shippingCost") private val shippingCost: Int = 0,
    @SerializedName("mainTitle") private val mainTitle: String = "",
    @SerializedName("hourTitle") @get:JvmName("hourTitle") val hourTitle: String = ""
) : InsuranceOption() {
    fun getHourTitle(): String = hourTitle
    fun getId(): Int = id
    fun getMainTitle(): String = mainTitle
    /**
     * The slot id is returned as text, so an id of 4 gives "4" and the default gives "0".
     */
    override fun getItemId(): String = id.toString()

    override fun getLogoUrl(): String = ""

    override fun getTitle(): String {
        return mainTitle
    }
}
