package flight

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.flight.FlightModel

/**
 * The flights of a search (ticket/flight/search/...): the ones out on the day asked, and on a round
 * trip the ones back on the return day.
 */
class FlightSearchResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null
) : BaseResponse() {

    class Data(
        @SerializedName("departures") var departures: ArrayList<FlightModel>? = null,
        @SerializedName("returns") var returns: ArrayList<FlightModel>? = null
    )
}
