/*
 * Flattens an offer request and the chosen company into a single string map of request parameters.
 */
package app.insurance.offer

import com.google.gson.annotations.SerializedName
import app.network.BaseResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company

data class ThirdPartyInitializeRequest(
    @SerializedName("thirdPartyOfferRequest")
    private val thirdPartyOfferRequest: ThirdPartyOfferRequest? = null,
    @SerializedName("company")
    private val company: Company? = null
) : BaseResponse() {
    /**
     * The company's urlName goes in first under "company". The offer request's entries are then
     * added with putAll, so a same-named key from it overwrites that value. Null parts are
     * skipped, and if both are null the map is empty.
     */
    fun toRequestMap(): Map<String, String> {
        val map = hashMapOf<String, String>()
        company?.let { map["company"] = it.urlName }
        thirdPartyOfferRequest?.let {
            map.putAll(it.toRequestMap())
        }
        return map
    }
}
