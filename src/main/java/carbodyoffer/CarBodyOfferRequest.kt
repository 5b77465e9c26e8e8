/*
 * Holds a car-body insurance request as mutable fields that the steps fill one by one, and
 * flattens them with toRequestMap into string pairs keyed for the request. Nullable choices are
 * dropped from that map when unset. The booleans, the two price strings and the cover switches are
 * always written, so a fresh instance already yields keys such as foreign, newCar and covers.
 * Nothing checks the order of calls; the map reflects whatever has been set when it is built.
 */
package carbodyoffer

import android.text.SpannableStringBuilder
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company
import options.ChoiceOption
import selection.InsuranceOption

/**
 * What the user chose for a car-body insurance offer, as the review page shows it.
 */
class CarBodyOfferRequest {
    /**
     * Written only by setBrand, and toRequestMap does not read it, so the request's brand key
     * comes from selectBrand instead.
     */
    var nameValue: ValueName? = null
    var caption: CharSequence? = null
    var value: ValueName? = null
    var amount: SpannableStringBuilder? = null
    var type: ChoiceOption? = null
    var owner: ValueName? = null
    var option: InsuranceOption? = null
    var isConfirmed: Boolean = false

    /**
     * Makes the Java getter hadInsurance() instead of getHadInsurance(); the map always carries it
     * as "true" or "false".
     */
    @get:JvmName("hadInsurance")
    var hadInsurance: Boolean = false

    /** The car and its history, as the car-body steps enter them. */
    private var usage: ValueName? = null
    private var brand: ChoiceOption? = null
    /**
     * A common.InsuranceOption, not the selection.InsuranceOption of option; the map sends its
     * getItemId() under "model".
     */
    private var model: common.InsuranceOption? = null
    private var productionYear: ValueName? = null
    private var month: ValueName? = null
    private var foreign = false
    private var carValue: String? = null
    private var accessoriesValue: String? = null
    var insuranceStatus: ValueName? = null
    var isNewCar = false
    var previousInsuranceInvalid = false
    /**
     * Sent under "noDamageYears"; thirdPartyCompany below goes out as its urlName.
     */
    var carBodyNoDamageYears: ValueName? = null
    var thirdPartyNoDamageYears: ValueName? = null
    var thirdPartyCompany: Company? = null

    fun getUsage() = usage
    fun setUsage(usage: ValueName) { this.usage = usage }
    fun getBrand() = brand
    fun selectBrand(brand: ChoiceOption) { this.brand = brand }
    /** The brand as the review shows it. */
    fun setBrand(brand: ValueName) { nameValue = brand }
    fun getModel() = model
    fun selectModel(model: common.InsuranceOption) { this.model = model }
    fun getProductionYear() = productionYear
    /**
     * Sent under the key "year", not "productionYear".
     */
    fun setProductionYear(year: ValueName) { productionYear = year }
    fun getMonth() = month
    fun selectMonth(month: ValueName) { this.month = month }
    fun isForeign() = foreign
    fun setForeign(foreign: Boolean) { this.foreign = foreign }
    fun getCarValue() = carValue
    fun setCarValue(value: String) { carValue = value }
    fun getAccessoriesValue() = accessoriesValue
    fun setAccessoriesValue(value: String) { accessoriesValue = value }

    /**
     * Both start as "0", so the map sends "0" until a caller sets another value; passing null
     * drops the key.
     */
    private var coverPrice: String? = "0"
    private var discount: String? = "0"
    /**
     * Four switches, all false at first; the map joins them in index order, e.g.
     * "true,false,false,true" when the first and fourth are on.
     */
    private val covers = BooleanArray(4)

    /** The value-fluctuation cover (percent, "0" for none) and the parts-theft cover. */
    fun getCoverPrice() = coverPrice
    fun setCoverPrice(coverPrice: String?) { this.coverPrice = coverPrice }
    fun getDiscount() = discount
    fun setDiscount(discount: String?) { this.discount = discount }

    /** The four cover switches of the offers' list. */
    fun setFirstSwitch(on: Boolean) { covers[0] = on }
    fun setSecondSwitch(on: Boolean) { covers[1] = on }
    fun setThirdSwitch(on: Boolean) { covers[2] = on }
    fun setFourthSwitch(on: Boolean) { covers[3] = on }

    /** The chosen values by their request keys; what was not chosen is left out. */
    fun toRequestMap(): Map<String, String> = listOfNotNull(
        type?.let { "type" to it.getItemId() },
        value?.value?.let { "value" to it },
        owner?.value?.let { "owner" to it },
        option?.let { "option" to it.itemId },
        "hadInsurance" to hadInsurance.toString(),
        usage?.value?.let { "usage" to it },
        brand?.let { "brand" to it.getItemId() },
        model?.let { "model" to it.getItemId() },
        productionYear?.value?.let { "year" to it },
        month?.value?.let { "month" to it },
        "foreign" to foreign.toString(),
        carValue?.let { "carValue" to it },
        accessoriesValue?.let { "accessoriesValue" to it },
        "newCar" to isNewCar.toString(),
        "previousInsuranceInvalid" to previousInsuranceInvalid.toString(),
        carBodyNoDamageYears?.value?.let { "noDamageYears" to it },
        thirdPartyNoDamageYears?.value?.let { "thirdPartyNoDamageYears" to it },
        thirdPartyCompany?.let { "thirdPartyCompany" to it.urlName },
        coverPrice?.let { "coverPrice" to it },
        discount?.let { "discount" to it },
        "covers" to covers.joinToString(",")
    ).toMap()
}
