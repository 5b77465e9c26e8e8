/*
 * Holds a fine inquiry's answer: a success flag and data, whose info carries the fines found.
 */
package bill

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import tickets.BillTicketsInfo

/** The fines a barcode finds (services/bill/v2/inquiry/tickets/{barcode}), in data.info. */
data class TicketBillResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null
) : BaseResponse() {

    /**
     * Info stays null when the server sends no info.
     */
    data class Data(@SerializedName("info") var info: BillTicketsInfo? = null) : BaseResponse()
}
