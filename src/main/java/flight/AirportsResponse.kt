package flight

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/** The airports whose city or name matches a search (airline/airport/search/name). */
class AirportsResponse(@SerializedName("data") var data: ArrayList<Carrier>? = null) : BaseResponse()
