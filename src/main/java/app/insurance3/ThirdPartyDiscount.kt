package app.insurance3

import com.google.gson.annotations.SerializedName
import insurance.InsuranceOption

/**
 * The JSON key title is bound to titlex because the overriding title property takes that name.
 * month stays null when absent, unlike the zero defaults.
 */
data class ThirdPartyDiscount(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val titlex: String = "",
    @SerializedName("month") val month: Int? = null
) : InsuranceOption() {
    override val itemId: String
        get() = id.toString()
    override val title: String
        get() = titlex
    override val logoUrl: String
        get() = ""
}
