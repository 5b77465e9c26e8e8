/*
 * Gson-mapped damage option. Its JSON "title" is stored privately as titlex and is read through
 * getTitleText, titleText or getTitle, which all return the same string.
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import common.InsuranceOption

data class Damage(
    @SerializedName("id") @get:JvmName("id") val id: Int = 0,
    @SerializedName("title") private val titlex: String = ""
) : InsuranceOption() {
    fun getId(): Int = id
    fun getTitleText(): String = titlex
    val titleText: String @JvmName("titleText") get() = titlex
    override fun getItemId(): String = id.toString()

    override fun getLogoUrl(): String = ""

    override fun getTitle(): String = titlex
}
