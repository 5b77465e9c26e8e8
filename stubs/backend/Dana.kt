/*
 * Part of the backend stand-in (see Backend.kt): the state of Dana's group, first read from
 * seed/dana.json. It holds the traffic police's driving licences and vehicles that the car services'
 * inquiries answer from (CarServices.kt), the provinces and cities of services/geoData, and the
 * "Mehr-e Dana" insurance registrations by national ID (the seed's "registrations" are already insured).
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import com.google.gson.Gson
import java.io.File

class GeoProvince(val id: Int = 0, val name: String = "")

class GeoCity(val id: Int = 0, val name: String = "", val provinceId: Int = 0)

/** One registration: made at the entrance for a national ID and type, insured once its details are sent. */
class Registration(val id: String = "", val phone: String = "", val nationalCode: String = "", val type: String = "",
                   var firstName: String = "", var lastName: String = "", var mobile: String = "",
                   var provinceId: Int = 0, var cityId: Int = 0, var address: String = "", var postalCode: String = "",
                   var insured: Boolean = false, val createdAt: Long = 0) {

    /** The app's RequestIdentifier. */
    fun toJson() = mapOf("id" to id, "identifier" to id,
        "insurance" to mapOf("type" to type, "status" to if (insured) "Insured" else "Awaiting details"),
        "person" to mapOf("firstName" to firstName, "lastName" to lastName, "nationalCode" to nationalCode),
        "createdAt" to createdAt.toString())
}

class Dana(val licences: List<Licence> = emptyList(), val vehicles: List<Car> = emptyList(),
           val provinces: List<GeoProvince> = emptyList(), val cities: List<GeoCity> = emptyList(),
           val registrations: MutableList<Registration> = mutableListOf()) {

    fun register(phone: String, nationalCode: String, type: String) =
        Registration("DN${1001 + registrations.size}", phone, nationalCode, type, createdAt = System.currentTimeMillis())
            .also { registrations += it }

    companion object {
        fun load(files: File?): Dana = File(files?.parentFile, "dana.json").takeIf { it.isFile }
            ?.let { Gson().fromJson(it.readText(), Dana::class.java) } ?: Dana()
    }
}

private val NATIONAL_CODE = Regex("\\d{10}")

private fun items(vararg items: Any) = json(mapOf("success" to true, "data" to mapOf("items" to items.toList())))

fun Routes.dana() {
    val dana = state.dana

    on("GET", "services/geoData/provinces", protected = true) { items(*dana.provinces.toTypedArray()) }

    on("GET", "services/geoData/cities/{provinceId}", protected = true) { call ->
        val id = call.path["provinceId"]?.toIntOrNull()
        if (dana.provinces.none { it.id == id }) return@on fail(404, "No province ${call.path["provinceId"]}")
        items(*dana.cities.filter { it.provinceId == id }.toTypedArray())
    }

    // A national ID already insured for the type is refused with the code 100000; one whose details
    // are still to come is answered with its registration again.
    on("POST", "products/insurance/dana/mehreDana", protected = true) { call ->
        val code = call.field("nationalCode")
        val type = call.field("type")
        if (!NATIONAL_CODE.matches(code)) return@on fail(400, "A national ID is 10 digits")
        val held = dana.registrations.filter { it.nationalCode == code && it.type == type }
        if (held.any { it.insured }) return@on json(mapOf("success" to false, "code" to "100000",
            "error" to "The national ID $code is already insured", "description" to "The national ID $code is already insured"), 400)
        val registration = held.firstOrNull { it.phone == call.user.phone } ?: dana.register(call.user.phone, code, type)
        items(registration.toJson())
    }

    on("GET", "products/insurance/dana/mehreDana", protected = true) { call ->
        items(*dana.registrations.filter { it.phone == call.user.phone && it.insured }.map { it.toJson() }.toTypedArray())
    }

    // The insured's details, as a JSON body: the name, the mobile, a city of the province, the address.
    on("PATCH", "products/insurance/dana/mehreDana/{identifier}", protected = true) { call ->
        val registration = dana.registrations.firstOrNull { it.id == call.path["identifier"] && it.phone == call.user.phone }
            ?: return@on fail(404, "No registration ${call.path["identifier"]}")
        @Suppress("UNCHECKED_CAST")
        val body = Gson().fromJson(call.request.body.readUtf8(), Map::class.java) as Map<String, String>
        val provinceId = body["provinceId"]?.toIntOrNull()
        val city = dana.cities.firstOrNull { it.id == body["cityId"]?.toIntOrNull() && it.provinceId == provinceId }
            ?: return@on fail(400, "Choose a city of the province")
        if (listOf("firstName", "lastName", "mobile").any { body[it].isNullOrBlank() })
            return@on fail(400, "The name and the mobile number are required")
        registration.apply {
            firstName = body["firstName"]!!; lastName = body["lastName"]!!; mobile = body["mobile"]!!
            this.provinceId = city.provinceId; cityId = city.id
            address = body["address"] ?: ""; postalCode = body["postalCode"] ?: ""; insured = true
        }
        items(registration.toJson())
    }
}
