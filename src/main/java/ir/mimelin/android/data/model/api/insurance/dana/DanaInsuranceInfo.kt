package ir.mimelin.android.data.model.api.insurance.dana

import location.City
import location.Province
import java.io.Serializable

/**
 * What DanaActivity's steps fill in for one registration: the type and national ID sent at the
 * entrance (products/insurance/dana/mehreDana), the identifier it answers, and the insured's
 * details that the detail step sends to that identifier.
 */
class DanaInsuranceInfo : Serializable {
    var insuranceType: String? = null
    var nationalId: String? = null
    var mCurrentRequestIdentifier: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var mobileNumber: String = ""
    var hasCompanyInsurance: Boolean? = false
    var employmentIdNumber: String = ""
    var selectedProvince: Province? = null
    var selectedCity: City? = null
    var provinceCode: Int? = null
    var cityCode: Int? = null
    var addressDetails: String = ""
    var postalCode: String = ""

    fun getEntranceMapData(): HashMap<String, String> =
        hashMapOf("nationalCode" to (nationalId ?: ""), "type" to (insuranceType ?: ""))

    val informationMapData: Map<String, String>
        get() = mapOf("firstName" to firstName, "lastName" to lastName, "mobile" to mobileNumber,
            "hasCompanyInsurance" to (hasCompanyInsurance == true).toString(), "employmentId" to employmentIdNumber,
            "provinceId" to (provinceCode?.toString() ?: ""), "cityId" to (cityCode?.toString() ?: ""),
            "address" to addressDetails, "postalCode" to postalCode)

    override fun toString(): String = "DanaInsuranceInfo(type=$insuranceType, nationalId=$nationalId, " +
        "request=$mCurrentRequestIdentifier, province=$provinceCode, city=$cityCode)"
}
