/*
 * Gson-mapped district option whose list title is its private name and whose item id is its
 * numeric id as text.
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import common.InsuranceOption

data class InsuranceDistrict(
    @SerializedName("id") @get:JvmName("id") val id: Int = 0,
    @SerializedName("name") private val name: String = "",
) : InsuranceOption() {
    fun getId(): Int = id
    override fun getItemId(): String = id.toString()

    override fun getLogoUrl(): String = ""

    override fun getTitle(): String {
        return name
    }
}
