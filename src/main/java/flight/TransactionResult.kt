/*
 * Maps a ticket download-link answer: a success flag, a top-level link, and a nested url object.
 */
package flight

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The download link of a flight ticket (ticket/flight/generateTicketDownloadLink/{id}).
 */
data class TransactionResult(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("link") var link: String? = null,
    @SerializedName("data") var data: Data? = null
) : BaseResponse() {

    /**
     * The url nested under the response's data key.
     */
    data class Data(
        @SerializedName("url") var url: String? = null
    ) : BaseResponse()
}
