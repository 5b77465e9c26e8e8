/*
 * Holds one company's third-party insurance quote as Gson parses it: the company name and icon,
 * penalty totals, integer figures such as satisfaction and complaint, discount and gift text, and
 * the installment and price lists.
 */
package app.insurance3

import app.insurance.model.EmptyInsuranceItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key thirdPartyCover fills the private obligationCeil. The installment and price lists
 * start as new empty lists when their keys are absent.
 */
data class ThirdpartyInsuranceInvoice(
    @SerializedName("id") private val id: Int = 0,
    @SerializedName("companyName") val companyName: String = "",
    @SerializedName("iconUrl") val iconUrl: String = "",
    @SerializedName("totalPenaltyToman") val totalPenaltyToman: Int = 0,
    @SerializedName("dayPenaltyCounts") val dayPenaltyCounts: Int = 0,
    @SerializedName("penaltyPerDayToman") val penaltyPerDayToman: Int = 0,
    @SerializedName("satisfaction") val satisfaction: Int = 0,
    @SerializedName("portion") val portion: Int = 0,
    @SerializedName("complaint") val complaint: Int = 0,
    @SerializedName("branch") val branch: Int = 0,
    @SerializedName("discount") private val discount: Int = 0,
    @SerializedName("discountTitle") private val discountTitle: String? = "",
    @SerializedName("description") private val description: String = "",
    @SerializedName("giftTitle") private val giftTitle: String = "",
    @SerializedName("hasGift") private val hasGift: Boolean = false,
    @SerializedName("installments") val installments: ArrayList<Installment> = arrayListOf(),
    @SerializedName("prices") val prices: ArrayList<Prices> = arrayListOf(),
    @SerializedName("thirdPartyCover") private val obligationCeil: EmptyInsuranceItem? = null,
) : Serializable {

    /**
     * This is declared in the body, so the data-class equals, hashCode, toString and copy ignore
     * it, and copy() leaves it null. Gson still maps it by its key.
     */
    @SerializedName("selectedPrice")
    var selectedPrice: Prices? = null


    /**
     * This follows the same rule as selectedPrice: it starts null and takes no part in equality.
     */
    @SerializedName("selectedDuration")
    var selectedDuration: InsuranceValidityDuration? = null

}
