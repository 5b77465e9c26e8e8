/*
 * Holds an electricity inquiry's answer: a success flag and, under data, the bills found; bills
 * stays null when the server sends none.
 */
package bill

import app.network.BaseResponse
import billdata.ElectricityBillData
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The electricity bills found for an id (services/bill/v2/inquiry/electricity/...).
 */
data class ElectricityBillResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null
) : BaseResponse() {

    /**
     * Nests the bills one level down, matching the data.bills shape of the answer.
     */
    data class Data(
        @SerializedName("bills") var bills: ArrayList<ElectricityBillData>? = null
    ) : BaseResponse()
}
