/*
 * Carries the choices for the car-body insurance form under data: the option lists the user picks
 * from. The types of these lists are shared with the third-party config and the common insurance
 * models.
 */
package bimeconfig

import app.network.BaseResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import options.ChoiceOption

/**
 * products/bime/configs/{type} for the car-body insurance: the choices of its form.
 */
class CarBodyConfigResponse(val data: CarBodyConfig? = null) : BaseResponse() {
    /**
     * Every list starts empty, so a field the server omits reads as no choices rather than null.
     * Both kinds of no-damage years are plain integers.
     */
    class CarBodyConfig(
        val carUsages: ArrayList<ValueName> = ArrayList(),
        val coverPrices: ArrayList<ValueName> = ArrayList(),
        val discounts: ArrayList<ValueName> = ArrayList(),
        val brands: ArrayList<ChoiceOption> = ArrayList(),
        val models: ArrayList<ThirdPartyConfigResponse.Model> = ArrayList(),
        val noDamageYears: ArrayList<Int> = ArrayList(),
        val thirdPartyNoDamageYears: ArrayList<Int> = ArrayList(),
        val companies: ArrayList<Company> = ArrayList()
    ) : BaseResponse()
}
