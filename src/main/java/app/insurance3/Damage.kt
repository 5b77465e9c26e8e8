package app.insurance3

import com.google.gson.annotations.SerializedName
import app.common.InsuranceOption

data class Damage(
    @SerializedName("id") private val id: Int = 0,
    @SerializedName("title") private val titlex: String = ""
) : InsuranceOption() {
    /**
     * getTitleText and getTitle both return the value read from "title".
     */
    fun getId(): Int = id
    fun getTitleText(): String = titlex
    override fun getItemId(): String = id.toString()

    override fun getLogoUrl(): String = ""

    override fun getTitle(): String = titlex
}
