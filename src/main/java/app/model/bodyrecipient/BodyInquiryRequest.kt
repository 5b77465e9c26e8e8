/*
 * Body of the body-insurance inquiry, read and written by Gson under the serialized names. Ids and
 * prices default to 0 and cover flags default to false.
 */
package app.model.bodyrecipient

import com.google.gson.annotations.SerializedName

/** What products/insurance/body/inquiry prices: the car, its value and the covers and discounts chosen (BodyInsurancePresenter builds it as BodyInsuranceRequest). */
class BodyInquiryRequest {
    @SerializedName("carModelId") var carModelId: Int = 0
    @SerializedName("constructionYearId") var constructionYearId: Int = 0
    @SerializedName("carTypeId") var carTypeId: Int = 0
    /**
     * The prices are Int here, while the order request sends them as strings.
     */
    @SerializedName("carPrice") var carPrice: Int = 0
    @SerializedName("accessoryPrice") var accessoryPrice: Int = 0
    @SerializedName("glassBreak") var glassBreak: Boolean = false
    @SerializedName("acidicSpray") var acidicSpray: Boolean = false
    @SerializedName("naturalDisaster") var naturalDisaster: Boolean = false
    @SerializedName("accessoryRobbery") var accessoryRobbery: Boolean = false
    @SerializedName("marketFluctuation") var marketFluctuation: Boolean = false
    @SerializedName("transportation") var transportation: Boolean = false
    /**
     * These ids are nullable. Gson leaves null fields out by default, so a discount, company or
     * bank that was not chosen is absent from the JSON.
     */
    @SerializedName("bodyDiscountId") var bodyDiscountId: Int? = null
    @SerializedName("thirdPartyDiscountId") var thirdPartyDiscountId: Int? = null
    @SerializedName("thirdPartyInsuranceCompanyId") var thirdPartyInsuranceCompanyId: Int? = null
    @SerializedName("lifeInsuranceCompanyId") var lifeInsuranceCompanyId: Int? = null
    @SerializedName("longTermBankId") var longTermBankId: Int? = null
    @SerializedName("imported") var imported: Boolean = false
    @SerializedName("zeroKilometers") var zeroKilometers: Boolean = false
}
