package bimeconfig

import app.network.BaseResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/**
 * products/bime/configs/{type} for the car-body insurance: the choices of its form.
 */
class CarBodyConfigResponse(val data: CarBodyConfig? = null) : BaseResponse() {
    class CarBodyConfig(
        val carUsages: ArrayList<ValueName> = ArrayList(),
        val coverPrices: ArrayList<ValueName> = ArrayList(),
        val discounts: ArrayList<ValueName> = ArrayList()
    ) : BaseResponse()
}
