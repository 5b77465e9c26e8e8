/*
 * A discount that Gson reads and that is offered as an InsuranceOption. The item id is the numeric
 * id as text, and there is no logo.
 */
package app.model.bodyrecipient

import com.google.gson.annotations.SerializedName
import common.InsuranceOption
import java.io.Serializable

/** A no-claim discount of a former body policy (products/insurance/body/bodyDiscounts). */
data class CarBodyDiscount(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val titlex: String = ""
) : InsuranceOption(), Serializable {
    override fun getItemId(): String = id.toString()
    /**
     * The title comes from the JSON key "title".
     */
    override fun getTitle(): String = titlex
    override fun getLogoUrl(): String = ""
}
