/*
 * One third-party cover amount offered as an InsuranceOption. Its id becomes the item id, and
 * there is no logo.
 */
package app.insurance3

import app.ui.ext.formatPriceWithSizesDefault
import com.google.gson.annotations.SerializedName
import common.InsuranceOption

data class ThirdPartyCover(
    @SerializedName("id") private val id: Int = 0,
    @SerializedName("coverToman") val coverToman: Int = 0,
    @SerializedName("description") private val description: String = "",
    @SerializedName("defaultCover") private val defaultCover: Boolean = false
) : InsuranceOption() {
    override fun getItemId(): String = id.toString()
    /**
     * The toman amount is formatted by formatPriceWithSizesDefault, then turned into a String.
     */
    override fun getTitle(): String = coverToman.toString().formatPriceWithSizesDefault().toString()
    override fun getLogoUrl(): String = ""
}
