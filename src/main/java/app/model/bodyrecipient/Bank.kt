package app.model.bodyrecipient

import com.google.gson.annotations.SerializedName
import common.InsuranceOption
import java.io.Serializable

/** A bank whose long-term account earns a body insurance discount (products/insurance/body/banks). */
data class Bank(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = ""
) : InsuranceOption(), Serializable {
    override fun getItemId(): String = id.toString()
    override fun getTitle(): String = name
    override fun getLogoUrl(): String = ""
}
