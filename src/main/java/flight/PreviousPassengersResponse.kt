package flight

import app.network.BaseResponse
import booking.Passenger
import com.google.gson.annotations.SerializedName

/** The passengers the user booked before (airline/previousPassengers). */
class PreviousPassengersResponse(@SerializedName("data") var data: ArrayList<Passenger>? = null) : BaseResponse()
