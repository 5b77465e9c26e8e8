package flight

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import df.ChargeTypeHelper

/**
 * A reservation of the flights picked (ticket/flight/reserve): what it charges, and which details
 * each age group's passengers must give.
 */
class ReserveFlightResponse(@SerializedName("data") var data: ChargeTypeHelper.ChargeType? = null) : BaseResponse()
