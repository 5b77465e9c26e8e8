/*
 * Holds a water inquiry's answer: a success flag and, under data, the bills found; bills stays
 * null when absent.
 */
package bill

import app.network.BaseResponse
import billdata.WaterBillData
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The water bills found for an id (services/bill/v2/inquiry/water/...).
 */
data class WaterBillResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null
) : BaseResponse() {

    /**
     * Nests the bills one level down, matching the data.bills shape of the answer.
     */
    data class Data(
        @SerializedName("bills") var bills: ArrayList<WaterBillData>? = null
    ) : BaseResponse()
}
