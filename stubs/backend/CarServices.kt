/*
 * Part of the backend stand-in (see Backend.kt): the traffic police inquiries of the car services.
 * Driving licences with their offences, and vehicles by VIN with their technical inspection and
 * accidents (seed/dana.json, "licences" and "vehicles"); each inquiry is answered from them.
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import okhttp3.mockwebserver.MockResponse
import java.time.LocalDate

class Offence(val date: String = "", val title: String = "", val points: Int = 0)

class Licence(val number: String = "", val offences: List<Offence> = emptyList())

/** One accident as the app's card shows it; a field not known stays null. */
class Accident(val header: String? = null, val value: String? = null, val extra: String? = null, val title: String? = null,
               val subtitle: String? = null, val detail: String? = null, val label: String? = null, val note: String? = null,
               val status: String? = null, val footer: String? = null)

/** A vehicle: its plate, when its technical inspection runs out (yyyy-mm-dd), and its accidents. */
class Car(val vin: String = "", val plate: String = "", val inspectionExpires: String = "",
              val accidents: List<Accident> = emptyList())

/** A VIN: 17 letters and digits, without I, O and Q. */
private val VIN = Regex("[A-HJ-NPR-Z0-9]{17}")

/** Answers for the vehicle whose VIN was sent; a malformed or unknown VIN is refused. */
private fun Call.vehicle(dana: Dana, answer: (Car) -> MockResponse): MockResponse {
    val vin = field("vin").uppercase()
    if (!VIN.matches(vin)) return fail(400, "A VIN is 17 letters and digits")
    return answer(dana.vehicles.firstOrNull { it.vin == vin } ?: return fail(404, "No vehicle with the VIN $vin is registered"))
}

fun Routes.carServices() {
    val dana = state.dana

    on("POST", "services/rahvar/negativeScore", protected = true) { call ->
        val number = call.field("licenseNumber")
        val licence = dana.licences.firstOrNull { it.number == number }
            ?: return@on fail(404, "No driving licence with the number $number")
        json(mapOf("success" to true, "data" to mapOf("number" to licence.number,
            "license" to licence.offences.sumOf { it.points }.toString(), "offenseCount" to licence.offences.size.toString())))
    }

    on("POST", "services/rahvar/technicalInspection", protected = true) { call -> call.vehicle(dana) { vehicle ->
        val valid = !LocalDate.parse(vehicle.inspectionExpires).isBefore(LocalDate.now())
        json(mapOf("success" to true, "data" to mapOf("vin" to vehicle.vin, "number" to vehicle.plate,
            "expireDate" to vehicle.inspectionExpires, "status" to if (valid) "Valid" else "Expired", "value" to valid)))
    } }

    on("POST", "services/rahvar/drivingAccident", protected = true) { call ->
        call.vehicle(dana) { json(mapOf("success" to true, "data" to it.accidents)) }
    }
}
