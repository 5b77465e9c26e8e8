/*
 * Part of the backend stand-in (see Backend.kt): domestic flights. A small seed of airports and of
 * scheduled flights (seed/flights.json: the days of the week each one flies, its seats and fares),
 * searched by route and Persian date; the reservations made for the flights picked; the tickets
 * booked (a transaction of type airlineTicket, through Routes.purchase; paid, it sells the seats),
 * the passengers booked before, and refunds with their penalties (seed/flights.json's rules). Fares
 * are kept and charged in rial; the search and the reservation answer them in toman.
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import com.alirezaafkar.sundatepicker.components.JDF
import backend.Routes.Companion.ok
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.UUID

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

/** A passenger of a ticket: the passenger's details as booked, and the legs refunded for them. */
class TicketPassenger(val id: String, val type: String, val details: Map<String, Any?>) {
    val refunded = HashSet<Int>()
    val name get() = "${details["firstName"]} ${details["lastName"]}"
}

/** A ticket booked: its transaction's fields (shown by the history and the tickets tab) change as it is paid and refunded. */
class Ticket(val id: String, val phone: String, val legs: List<FlightDay>, val passengers: List<TicketPassenger>,
             val fields: MutableMap<String, Any?>) {
    var paid = false
    var bankRefundRial = 0L
}

/** The timetable and what the users hold: seats sold per flight day, reservations, passengers booked. */
class Flights(val airports: List<Airport> = emptyList(), val flights: List<ScheduledFlight> = emptyList(),
              val penalties: List<PenaltyRule> = emptyList()) {
    val sold = HashMap<String, Int>()
    val reservations = ArrayList<Reservation>()
    val passengers = HashMap<String, MutableList<Map<String, Any?>>>()
    val tickets = LinkedHashMap<String, Ticket>()

    /** What a refund for [reason] keeps of [fare] for a flight leaving at [departs]: nothing unless personal. */
    fun penalty(reason: String, fare: Long, departs: LocalDateTime): Long {
        if (reason != "PersonalReason") return 0
        val daysLeft = java.time.Duration.between(LocalDateTime.now(), departs).toDays()
        val rule = penalties.sortedByDescending { it.daysBefore }.firstOrNull { daysLeft >= it.daysBefore } ?: return fare
        return fare * rule.percent / 100
    }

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

/** The app's FlightModel, its fares in toman. */
fun Flights.flightJson(day: FlightDay): Map<String, Any?> {
    val f = day.flight
    fun place(code: String) = airport(code).let { mapOf("name" to it?.name, "city" to it?.city) }
    return mapOf("id" to day.id, "flightNumber" to f.number, "origin" to place(f.from), "destination" to place(f.to),
        "flightInfo" to mapOf("name" to f.airline), "flightClass" to mapOf("code" to f.type, "name" to f.cabin),
        "terminal" to mapOf("name" to f.terminal), "departureTime" to f.departure, "arrivalTime" to f.arrival,
        "type" to f.type, "price" to mapOf("adult" to f.adultRial / 10, "child" to f.childRial / 10, "infant" to f.infantRial / 10))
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

    // Holds the flights picked for the passengers counted; answers the charge out and back (toman) and the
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
        fun charge(day: FlightDay?) = day?.let { d -> counts.entries.sumOf { d.flight.fare(it.key) * it.value } / 10 }
        json(mapOf("success" to true, "data" to mapOf(
            "departureCharge" to charge(legs[0]), "returnCharge" to charge(legs.getOrNull(1)),
            "items" to listOf("ADT", "CHD", "INF").map {
                mapOf("passengerType" to it, "dateOfBirthRequired" to (it != "ADT"))
            })))
    }

    on("GET", "airline/previousPassengers", protected = true) { call ->
        json(mapOf("success" to true, "data" to flights.passengers[call.user.phone].orEmpty()))
    }

    // Books the reservation for the passengers given (FlightRequest): a transaction to pay; paid, the
    // seats are sold, the ticket issued and the passengers kept for the next booking.
    on("POST", "ticket/flight/book", protected = true) { call ->
        val body = JsonParser.parseString(call.request.body.readUtf8()).asJsonObject
        val ids = listOf("flightId", "returnFlightId").mapNotNull { body.get(it)?.takeIf { v -> !v.isJsonNull }?.asString }
        val reservation = flights.reservations.firstOrNull { it.phone == call.user.phone && it.legs.map { l -> l.id } == ids }
            ?: return@on fail(404, "Reserve the flight first")
        val given = body.getAsJsonArray("passengers")?.map { Gson().fromJson<Map<String, Any?>>(it, Map::class.java) }.orEmpty()
        if (reservation.counts.any { (type, n) -> given.count { it["type"] == type } != n })
            return@on fail(400, "The passengers do not match the reservation")
        given.firstOrNull { p -> listOf("firstName", "lastName", "nationalCode", "gender").any { (p[it] as? String).isNullOrBlank() } ||
            (p["type"] != "ADT" && (p["dateOfBirth"] as? String).isNullOrBlank()) }
            ?.let { return@on fail(400, "Complete the details of ${it["firstName"] ?: "every passenger"}") }
        if (reservation.legs.any { flights.free(it) < given.size }) return@on fail(409, "No seats left on this flight")
        val id = UUID.randomUUID().toString().replace("-", "").take(8).uppercase()
        val passengers = given.mapIndexed { i, p -> TicketPassenger("$id-${i + 1}", p["type"] as String, p) }
        val ticket = Ticket(id, call.user.phone, reservation.legs, passengers, flights.ticketFields(id, reservation.legs, passengers))
        val amount = reservation.legs.sumOf { leg -> passengers.sumOf { leg.flight.fare(it.type) } }
        val first = reservation.legs[0].flight
        purchase(call, "airlineTicket", "Flight ${first.number} ${flights.airport(first.from)?.city} to ${flights.airport(first.to)?.city}",
            amount, ticket.fields, id) {
            flights.reservations.remove(reservation)
            reservation.legs.forEach { flights.sold[it.id] = (flights.sold[it.id] ?: 0) + passengers.size }
            ticket.paid = true
            ticket.fields["isCancellable"] = true
            flights.tickets[id] = ticket
            val known = flights.passengers.getOrPut(ticket.phone) { mutableListOf() }
            given.forEach { p -> known.removeAll { it["nationalCode"] == p["nationalCode"] }; known += p }
        }
    }

    /** The caller's paid ticket named in the body's identifier, and the leg (tripType departure or return). */
    fun Call.ticketLeg(body: com.google.gson.JsonObject): Pair<Ticket, Int>? {
        val ticket = flights.tickets[body.get("identifier")?.asString]?.takeIf { it.phone == user.phone } ?: return null
        val leg = if (body.get("tripType")?.asString == "return") 1 else 0
        return if (leg < ticket.legs.size) ticket to leg else null
    }

    // What each passenger not yet refunded on the leg gets back for the reason: the fare and the penalty kept.
    on("POST", "ticket/flight/refundPenaltyAmount", protected = true) { call ->
        val body = JsonParser.parseString(call.request.body.readUtf8()).asJsonObject
        val (ticket, leg) = call.ticketLeg(body) ?: return@on fail(404, "No such ticket")
        val day = ticket.legs[leg]
        val reason = body.get("reason")?.asString.orEmpty()
        val list = ticket.passengers.filter { leg !in it.refunded }.map { p ->
            val fare = day.flight.fare(p.type)
            mapOf("info" to mapOf("id" to p.id, "firstName" to p.details["firstName"], "lastName" to p.details["lastName"],
                "status" to "Ticketed", "isRefunded" to false),
                "price" to fare, "penalty" to -flights.penalty(reason, fare, day.departs))
        }
        json(mapOf("success" to true, "data" to mapOf("passengers" to list, "legs" to ticket.legs.map { l ->
            mapOf("flight" to mapOf("name" to l.flight.airline), "origin" to mapOf("name" to flights.airport(l.flight.from)?.city),
                "destination" to mapOf("name" to flights.airport(l.flight.to)?.city), "date" to l.date)
        })))
    }

    // Refunds the passengers picked on the leg: the fare less the penalty goes to the wallet (Credit) or
    // the bank (BankPayment), the seats are freed, and the ticket shows it.
    on("POST", "ticket/flight/refund", protected = true) { call ->
        val body = JsonParser.parseString(call.request.body.readUtf8()).asJsonObject
        val (ticket, leg) = call.ticketLeg(body) ?: return@on fail(404, "No such ticket")
        val picked = body.getAsJsonArray("personId")?.map { it.asString }.orEmpty()
        val passengers = ticket.passengers.filter { it.id in picked && leg !in it.refunded }
        if (passengers.isEmpty()) return@on fail(400, "Pick a passenger to refund")
        val day = ticket.legs[leg]
        val reason = body.get("reason")?.asString.orEmpty()
        val rest = passengers.sumOf { p -> day.flight.fare(p.type).let { it - flights.penalty(reason, it, day.departs) } }
        passengers.forEach { it.refunded += leg }
        flights.sold[day.id] = (flights.sold[day.id] ?: 0) - passengers.size
        if (body.get("payWay")?.asString == "BankPayment") ticket.bankRefundRial += rest
        else state.accounts.getValue(ticket.phone).walletRial += rest
        val all = ticket.passengers.all { it.refunded.size == ticket.legs.size }
        val text = if (all) "Refunded" else "Partly refunded"
        ticket.fields["isCancellable"] = !all
        ticket.fields["subtitle"] = text
        ticket.fields["status"] = mapOf("title" to text, "text" to text, "statusText" to text, "statusLabel" to text,
            "successful" to true, "done" to true)
        ok("$rest rial of ${passengers.joinToString { it.name }}'s fare is returned")
    }

    // A link to the ticket as a PDF, and the PDF itself: the flights and the passengers.
    on("GET", "ticket/flight/generateTicketDownloadLink/{id}", protected = true) { call ->
        val ticket = flights.tickets[call.path["id"]]?.takeIf { it.phone == call.user.phone } ?: return@on fail(404, "No such ticket")
        val u = call.request.requestUrl!!
        val url = "${u.scheme}://${u.host}:${u.port}/api/ticket/flight/pdf/${ticket.id}"
        json(mapOf("success" to true, "link" to url, "data" to mapOf("url" to url)))
    }
    on("GET", "ticket/flight/pdf/{id}") { call ->
        val ticket = flights.tickets[call.path["id"]] ?: return@on fail(404, "No such ticket")
        val lines = listOf("Ticket ${ticket.id}") + ticket.legs.map { "${it.flight.number} ${it.flight.from}-${it.flight.to} ${it.date} ${it.flight.departure}" } +
            ticket.passengers.map { it.name }
        MockResponse().setHeader("Content-Type", "application/pdf").setBody(pdf(lines))
    }
}

/** The ticket's transaction fields: its itinerary (the tickets tab) and flight legs (the ticket sheet). */
private fun Flights.ticketFields(id: String, legs: List<FlightDay>, passengers: List<TicketPassenger>): MutableMap<String, Any?> {
    fun city(code: String) = airport(code)?.city
    fun route(day: FlightDay?) = day?.let { d ->
        mapOf("name" to "${city(d.flight.from)} - ${city(d.flight.to)}", "legs" to listOf(mapOf(
            "origin" to city(d.flight.from), "destination" to city(d.flight.to), "carrier" to mapOf("name" to d.flight.airline),
            "flightInfo" to mapOf("departureDate" to d.date, "flightNumber" to d.flight.number))))
    }
    val types = mapOf("ADT" to "adult", "CHD" to "child", "INF" to "infant")
    return mutableMapOf("orderId" to id, "isCancellable" to false, "isSummaryResult" to true, "details" to mapOf(
        "itinerary" to mapOf("ticketNumber" to id, "pnr" to id.take(6),
            "journey" to mapOf("departureRoute" to route(legs[0]), "returnRoute" to route(legs.getOrNull(1))),
            "passengers" to passengers.map { mapOf("fullName" to it.name, "type" to types[it.type]) }),
        "flight" to mapOf("ticket" to mapOf("departure" to legs[0].date),
            "reservation" to mapOf("trip" to mapOf("legs" to legs.map { d ->
                mapOf("airline" to mapOf("name" to d.flight.airline), "flightNumber" to d.flight.number,
                    "origin" to mapOf("name" to city(d.flight.from)), "destination" to mapOf("name" to city(d.flight.to)))
            })))))
}

/** A one-page PDF of [lines] of text. */
private fun pdf(lines: List<String>): String {
    val text = lines.mapIndexed { i, l -> "BT /F1 14 Tf 50 ${780 - i * 20} Td (${l.replace("(", "").replace(")", "")}) Tj ET" }.joinToString("\n")
    val objects = listOf("<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
        "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
        "<</Length ${text.length}>>\nstream\n$text\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>")
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    out.append("trailer\n<</Size ${objects.size + 1}/Root 1 0 R>>\nstartxref\n$xref\n%%EOF\n")
    return out.toString()
}
