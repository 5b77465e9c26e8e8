/*
 * One third-party discount choice offered as an InsuranceOption, with no logo.
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import common.InsuranceOption

data class ThirdPartyDiscount(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val titlex: String = "",
    @SerializedName("month") val month: Int? = null
) : InsuranceOption() {
    override fun getItemId(): String = id.toString()
    /**
     * The JSON key title fills titlex. A property named title would create a getTitle() getter
     * that clashes with this override.
     */
    override fun getTitle(): String = titlex
    override fun getLogoUrl(): String = ""
}
