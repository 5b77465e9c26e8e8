/*
 * Holds a gas inquiry's answer: a success flag and, under data, the bills found, null when the
 * server sends none.
 */
package bill

import app.network.BaseResponse
import billdata.GasBillData
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The gas bills found for an id (services/bill/v2/inquiry/gas/...).
 */
data class GasBillResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null
) : BaseResponse() {

    /**
     * Nests the bills one level down, as data.bills.
     */
    data class Data(
        @SerializedName("bills") var bills: ArrayList<GasBillData>? = null
    ) : BaseResponse()
}
