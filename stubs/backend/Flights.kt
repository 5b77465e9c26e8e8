/*
 * Part of the backend stand-in (see Backend.kt): domestic flights. A small seed of airports and of
 * scheduled flights (seed/flights.json: the days of the week each one flies, its seats and fares),
 * searched by route and Persian date; the reservations made for the flights picked, the passengers
 * booked before, and the penalty rules of a refund.
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import com.alirezaafkar.sundatepicker.components.JDF
import com.google.gson.Gson
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

class Airport(val code: String = "", val name: String = "", val city: String = "")

/** A flight of the timetable; [days] are the days of the week it flies, 0 Saturday to 6 Friday. */
class ScheduledFlight(val number: String = "", val airline: String = "", val from: String = "", val to: String = "",
                      val departure: String = "", val arrival: String = "", val days: List<Int> = emptyList(),
                      val cabin: String = "", val type: String = "", val terminal: String = "", val seats: Int = 0,
                      val adultRial: Long = 0, val childRial: Long = 0, val infantRial: Long = 0) {
    fun fare(passengerType: String) = when (passengerType) { "CHD" -> childRial; "INF" -> infantRial; else -> adultRial }
}

/** A personal refund keeps [percent] of a fare when [daysBefore] days or more are left before departure. */
class PenaltyRule(val daysBefore: Int = 0, val percent: Int = 0)

/** One flight on one day, named "<number>-<Persian date>" (IR452-1403-10-05). */
class FlightDay(val flight: ScheduledFlight, val date: String) {
    val id get() = "${flight.number}-$date"
    val departs: LocalDateTime get() = LocalDateTime.of(Flights.epochDate(date)!!, LocalTime.parse(flight.departure))
}

/** Flights reserved for a number of passengers, before their details are given and paid for. */
class Reservation(val phone: String, val legs: List<FlightDay>, val counts: Map<String, Int>)

/** The timetable and what the users hold: seats sold per flight day, reservations, passengers booked. */
class Flights(val airports: List<Airport> = emptyList(), val flights: List<ScheduledFlight> = emptyList(),
              val penalties: List<PenaltyRule> = emptyList()) {
    val sold = HashMap<String, Int>()
    val reservations = ArrayList<Reservation>()
    val passengers = HashMap<String, MutableList<Map<String, Any?>>>()

    fun airport(code: String) = airports.firstOrNull { it.code == code }

    /** The flight day [id] names, when the flight flies that day. */
    fun day(id: String): FlightDay? {
        val number = id.substringBefore('-')
        val date = id.substringAfter('-', "")
        val flight = flights.firstOrNull { it.number == number } ?: return null
        return FlightDay(flight, date).takeIf { weekDay(date) in flight.days }
    }

    fun free(day: FlightDay) = day.flight.seats - (sold[day.id] ?: 0)

    /** The flights from [from] to [to] on [date] with seats for [count] passengers; none for a day gone by. */
    fun search(from: String, to: String, date: String, count: Int): List<FlightDay> {
        val weekDay = weekDay(date) ?: return emptyList()
        if (epochDate(date)!!.isBefore(LocalDate.now())) return emptyList()
        return flights.filter { it.from == from && it.to == to && weekDay in it.days }
            .map { FlightDay(it, date) }.filter { free(it) >= count }.sortedBy { it.flight.departure }
    }

    companion object {
        /** The seed beside the showcase's files folder. */
        fun load(files: File?): Flights = File(files?.parentFile, "flights.json").takeIf { it.isFile }
            ?.let { Gson().fromJson(it.readText(), Flights::class.java) } ?: Flights()

        /** The day a Persian date (1403-10-05) names, or null when it is not one. */
        fun epochDate(date: String): LocalDate? {
            val parts = date.split('-').map { it.toIntOrNull() ?: return null }
            if (parts.size != 3 || parts[1] !in 1..12 || parts[2] !in 1..31) return null
            return LocalDate.ofEpochDay(JDF.toEpochDay(parts[0], parts[1], parts[2]))
        }

        /** 0 Saturday to 6 Friday. */
        fun weekDay(date: String): Int? = epochDate(date)?.let { (it.dayOfWeek.value + 1) % 7 }
    }
}

/** The app's Carrier model. */
private fun carrierJson(a: Airport) = mapOf("id" to a.code, "code" to a.code, "name" to a.name, "title" to a.city,
    "region" to a.city, "subtitle" to "${a.name} (${a.code})")

/** The app's FlightModel. */
fun Flights.flightJson(day: FlightDay): Map<String, Any?> {
    val f = day.flight
    fun place(code: String) = airport(code).let { mapOf("name" to it?.name, "city" to it?.city) }
    return mapOf("id" to day.id, "flightNumber" to f.number, "origin" to place(f.from), "destination" to place(f.to),
        "flightInfo" to mapOf("name" to f.airline), "flightClass" to mapOf("code" to f.type, "name" to f.cabin),
        "terminal" to mapOf("name" to f.terminal), "departureTime" to f.departure, "arrivalTime" to f.arrival,
        "type" to f.type, "price" to mapOf("adult" to f.adultRial, "child" to f.childRial, "infant" to f.infantRial))
}

fun Routes.flights() {
    val flights = state.flights

    // Every airport whose city, name or code holds the match (all for an empty one).
    on("GET", "airline/airport/search/name", protected = true) { call ->
        val match = call.query("match").orEmpty().trim()
        val found = flights.airports.filter { a -> listOf(a.city, a.name, a.code).any { it.contains(match, true) } }
        json(mapOf("success" to true, "data" to found.map(::carrierJson)))
    }

    // The flights out on the day asked and, on a round trip, back on the return day, with seats for all.
    on("GET", "ticket/flight/search/{trip}/{adult}/{child}/{infant}/{from}/{to}/{date}/{back}", protected = true) { call ->
        val p = call.path
        val count = listOf("adult", "child", "infant").sumOf { p[it]?.toIntOrNull() ?: 0 }
        if ((p["adult"]?.toIntOrNull() ?: 0) < 1) return@on fail(400, "At least one adult passenger is needed")
        if (Flights.epochDate(p.getValue("date")) == null) return@on fail(400, "Pick the day of the flight")
        val roundTrip = p["trip"] == "roundTrip"
        if (roundTrip && (Flights.epochDate(p.getValue("back"))?.isBefore(Flights.epochDate(p.getValue("date"))) != false))
            return@on fail(400, "Pick a return day after the day out")
        val out = flights.search(p.getValue("from"), p.getValue("to"), p.getValue("date"), count)
        val back = if (roundTrip) flights.search(p.getValue("to"), p.getValue("from"), p.getValue("back"), count) else emptyList()
        json(mapOf("success" to true, "data" to mapOf("departures" to out.map { flights.flightJson(it) },
            "returns" to back.map { flights.flightJson(it) })))
    }

    // Holds the flights picked for the passengers counted; answers the charge out and back and the
    // details each age group must give (a birth date for children and infants).
    on("POST", "ticket/flight/reserve", protected = true) { call ->
        val legs = listOf("flightId", "returnFlightId").map { call.field(it) }.filter { it.isNotEmpty() }
            .map { flights.day(it) ?: return@on fail(404, "No flight $it") }
        val counts = mapOf("ADT" to call.field("adult"), "CHD" to call.field("child"), "INF" to call.field("infant"))
            .mapValues { it.value.toIntOrNull() ?: 0 }
        if (legs.isEmpty() || counts.getValue("ADT") < 1) return@on fail(400, "Pick a flight and at least one adult")
        if (legs.any { flights.free(it) < counts.values.sum() }) return@on fail(409, "No seats left on this flight")
        flights.reservations.removeAll { it.phone == call.user.phone }
        flights.reservations += Reservation(call.user.phone, legs, counts)
        fun charge(day: FlightDay?) = day?.let { d -> counts.entries.sumOf { d.flight.fare(it.key) * it.value } }
        json(mapOf("success" to true, "data" to mapOf(
            "departureCharge" to charge(legs[0]), "returnCharge" to charge(legs.getOrNull(1)),
            "items" to listOf("ADT", "CHD", "INF").map {
                mapOf("passengerType" to it, "dateOfBirthRequired" to (it != "ADT"))
            })))
    }

    on("GET", "airline/previousPassengers", protected = true) { call ->
        json(mapOf("success" to true, "data" to flights.passengers[call.user.phone].orEmpty()))
    }
}
