/*
 * Gson-decoded zone with its cities, presented through the InsuranceOption overrides; code and
 * capital are private and read by none of the shown methods.
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import common.InsuranceOption

data class InsuranceZone(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("code")
    private val code: String = "",
    @SerializedName("name")
    private val name: String = "",
    @SerializedName("capital")
    private val capital: String = "",
    @SerializedName("cities")
    val cities: ArrayList<InsuranceCity> = ArrayList()
) : InsuranceOption() {

    /**
     * With no "id" key in the JSON the default 0 applies, so this returns "0".
     */
    override fun getItemId(): String {
        return id.toString()
    }

    override fun getTitle(): String {
        return name
    }

    override fun getLogoUrl(): String {
        return ""
    }
}
