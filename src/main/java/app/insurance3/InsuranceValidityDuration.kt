/*
 * Gson-mapped validity-duration option whose duration string is both its title and its readable
 * value.
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import common.InsuranceOption

data class InsuranceValidityDuration(
    @SerializedName("id") private val id: Int = 0,
    @SerializedName("duration") @get:JvmName("duration") val duration: String = ""
) : InsuranceOption() {
    fun getDuration(): String = duration
    /**
     * The private id is used only here, as text, so an id of 2 gives "2".
     */
    override fun getItemId(): String = id.toString()

    override fun getLogoUrl(): String = ""

    override fun getTitle(): String {
        return duration
    }
}
