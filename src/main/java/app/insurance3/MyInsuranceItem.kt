/*
 * Describes one insurance request of the user as decoded by Gson and adapts it to InsuranceOption:
 * the receipt id becomes the item id, the company name the title and the company icon URL the
 * logo. Extra members expose the "title" field, the waiting amount in toman, a fallback icon
 * drawable and checks on the type id.
 */
package app.insurance3

import ir.mimelin.android.R
import com.google.gson.annotations.SerializedName
import common.InsuranceOption

data class MyInsuranceItem(
    @SerializedName("receiptId")
    val receiptId: Int = 0,
    @SerializedName("insureType")
    val insureType: String = "",
    @SerializedName("insureTypeId")
    private val insureTypeId: Int = 0,
    @SerializedName("insureCompanyName")
    val insureCompanyName: String = "",
    @SerializedName("insureCompanyId")
    private val insureCompanyId: Int = 0,
    @SerializedName("title")
    val titlex: String = "",
    @SerializedName("companyIconUrl")
    val companyIconUrl: String = "",
    @SerializedName("stateTitle")
    val stateTitle: String = "",
    @SerializedName("canContinuePayment")
    val canContinuePayment: Boolean = false,
    @SerializedName("description")
    private val description: String = "",
    @SerializedName("persianRequestDate")
    val persianRequestDate: String = "",
    @SerializedName("hasWaitingTransaction")
    val hasWaitingTransaction: Boolean = false,
    @SerializedName("waitingTransactionAmountToman")
    val waitingTransactionAmountToman: String = "",
    @SerializedName("waitingTransactionDescription")
    private val waitingTransactionDescription: String = ""
) : InsuranceOption() {

    override fun getItemId(): String {
        return receiptId.toString()
    }

    /**
     * Uses the company name, not the "title" field, which mainTitle exposes.
     */
    override fun getTitle(): String {
        return insureCompanyName
    }

    /** The insurance's title (the "title" field, held in titlex). */
    val mainTitle: String get() = titlex

    /** The amount of the waiting transaction, in toman. */
    val waitingTransactionAmount: String get() = waitingTransactionAmountToman

    /**
     * Returns the URL as received, and an empty string when the JSON omits companyIconUrl.
     */
    override fun getLogoUrl(): String {
        return companyIconUrl
    }

    // Drawable resource id of the default item icon
    fun getDefaultIconResId(): Int {
        return R.drawable.ic_car_thin_24
    }

    /**
     * True only when insureTypeId is exactly 10; the default 0 for a missing key matches neither
     * this check nor isTypeThirty.
     */
    fun isTypeTen(): Boolean {
        return insureTypeId == 10
    }

    fun isTypeThirty(): Boolean {
        return insureTypeId == 30
    }
}
