package flights

import java.io.Serializable

class FlightInfo : Serializable
