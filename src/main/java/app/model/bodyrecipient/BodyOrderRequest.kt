/*
 * Body of the body-insurance order, with mostly the same keys as the inquiry plus installment and
 * invoiceId. Here both prices are strings.
 */
package app.model.bodyrecipient

import com.google.gson.annotations.SerializedName

/** The chosen quote ordered at products/insurance/body/order, with the car and choices it was priced for (InsurancePresenter builds it as BodyInsuranceRequest). */
class BodyOrderRequest {
    @SerializedName("carModelId") var carModelId: Int = 0
    /**
     * The property is constructionYear, but the JSON key is constructionYearId.
     */
    @SerializedName("constructionYearId") var constructionYear: Int = 0
    @SerializedName("carTypeId") var carTypeId: Int = 0
    /**
     * Sent as a JSON string; it defaults to "0" rather than a number.
     */
    @SerializedName("carPrice") var carPrice: String = "0"
    @SerializedName("accessoryPrice") var accessoryPrice: String = "0"
    /**
     * False requests payment in one go.
     */
    @SerializedName("installment") var installment: Boolean = false
    @SerializedName("invoiceId") var invoiceId: Int = 0
    @SerializedName("glassBreak") var glassBreak: Boolean = false
    @SerializedName("acidicSpray") var acidicSpray: Boolean = false
    @SerializedName("naturalDisaster") var naturalDisaster: Boolean = false
    @SerializedName("accessoryRobbery") var accessoryRobbery: Boolean = false
    @SerializedName("marketFluctuation") var marketFluctuation: Boolean = false
    @SerializedName("transportation") var transportation: Boolean = false
    /**
     * The property is carBodyDiscountId, but the key is bodyDiscountId. Null ids are left out of
     * the JSON by Gson's default.
     */
    @SerializedName("bodyDiscountId") var carBodyDiscountId: Int? = null
    @SerializedName("thirdPartyDiscountId") var thirdPartyDiscountId: Int? = null
    @SerializedName("thirdPartyInsuranceCompanyId") var thirdPartyInsuranceCompanyId: Int? = null
    @SerializedName("lifeInsuranceCompanyId") var lifeInsuranceCompanyId: Int? = null
    @SerializedName("longTermBankId") var longTermBankId: Int? = null
    @SerializedName("imported") var imported: Boolean = false
    @SerializedName("zeroKilometers") var zeroKilometers: Boolean = false
}
