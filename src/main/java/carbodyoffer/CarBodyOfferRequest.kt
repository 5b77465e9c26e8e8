package carbodyoffer

import android.text.SpannableStringBuilder
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import options.ChoiceOption
import selection.InsuranceOption

/**
 * What the user chose for a car-body insurance offer, as the review page shows it.
 */
class CarBodyOfferRequest {
    var nameValue: ValueName? = null
    var caption: CharSequence? = null
    var value: ValueName? = null
    var amount: SpannableStringBuilder? = null
    var type: ChoiceOption? = null
    var owner: ValueName? = null
    var option: InsuranceOption? = null
    var isConfirmed: Boolean = false

    @get:JvmName("hadInsurance")
    var hadInsurance: Boolean = false

    private var coverPrice: String? = "0"
    private var discount: String? = "0"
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
        coverPrice?.let { "coverPrice" to it },
        discount?.let { "discount" to it },
        "covers" to covers.joinToString(",")
    ).toMap()
}
