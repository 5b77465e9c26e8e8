/*
 * Gson-serializable pair of a Long time, which defaults to 0, and a Carrier airport, which
 * defaults to null.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import flight.Carrier
import java.io.Serializable

data class LastSelectedAirport(

        @SerializedName("time")
        var time: Long = 0,

        @SerializedName("airport")
        val airport: Carrier? = null

) : Serializable
