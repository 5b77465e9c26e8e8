/*
 * Gson fills the third-party form's choices into Data, and every list defaults to empty, so a list
 * the server leaves out reads as empty rather than null. Car models are listed apart from brands
 * and each names its brand, so models can be narrowed to the brand chosen.
 */
package ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty

import app.network.BaseResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import options.ChoiceOption

/**
 * products/bime/configs/{type} for the third-party insurance: the choices of its form.
 */
class ThirdPartyConfigResponse(val data: Data? = null) : BaseResponse() {
    class Data(
        val carUsages: ArrayList<ValueName> = ArrayList(),
        val brands: ArrayList<ChoiceOption> = ArrayList(),
        val models: ArrayList<Model> = ArrayList(),
        val policyStatus: ArrayList<ValueName> = ArrayList(),
        val allCompanies: ArrayList<Company> = ArrayList(),
        val noDamageFactor: ArrayList<String> = ArrayList(),
        val driverNoDamageFactor: ArrayList<String> = ArrayList(),
        val liabilityPropertyDamage: ArrayList<String> = ArrayList(),
        val policyTerm: ArrayList<Int> = ArrayList()
    ) : BaseResponse()

    /** A car model of a brand. */
    class Model(name: String = "", id: String? = null, val brand: String? = null) : ChoiceOption(name, id)
}
