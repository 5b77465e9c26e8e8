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
}
