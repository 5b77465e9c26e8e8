/*
 * Part of the backend stand-in (see Backend.kt): mobile top-ups and internet packages. The packages
 * each operator offers, by SIM type and category (seed/topup.json); a top-up (a charge code, or a
 * charge put straight on a number) and a package bought, each through a transaction (Routes.purchase)
 * and recorded once it is paid; a paid charge code carries its code to dial (16 digits of its own).
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlin.random.Random

class InternetPackage(val id: String = "", val title: String = "", val price: Long = 0)

class PackageCategory(val title: String = "", val packages: List<InternetPackage> = emptyList())

/** A paid top-up or package, bought by [phone]: [number] is the line charged, null for a charge code. */
class Charge(val phone: String, val operator: String, val number: String?, val amountRial: Long, val packageId: String? = null)

/** The operators' packages (operator, then SIM type, to its categories) and the charges paid. */
class Topups(val packages: Map<String, Map<String, List<PackageCategory>>> = emptyMap()) {
    val operators = listOf("MCI", "MTN", "RIGHTEL", "SHATEL")
    val paid = mutableListOf<Charge>()

    companion object {
        fun fromSeed(dir: File): Topups = Topups(File(dir, "topup.json").takeIf { it.isFile }?.let {
            Gson().fromJson<Map<String, Map<String, List<PackageCategory>>>>(it.readText(),
                object : TypeToken<Map<String, Map<String, List<PackageCategory>>>>() {}.type)
        }.orEmpty())
    }
}

private val MOBILE = Regex("09\\d{9}")

private fun badNumber() = fail(400, "Enter an 11-digit mobile number starting with 09")

/** The form as the app's request model (its mobile a JSON object), kept to repeat the purchase from a shortcut. */
private fun Call.request(): Map<String, Any> = form.mapValues { (_, v) -> if (v.startsWith("{")) JsonParser.parseString(v) else v }

/** The number in the request's mobile. */
private fun Call.number(): String? =
    field("mobile").takeIf { it.startsWith("{") }?.let { JsonParser.parseString(it).asJsonObject.get("phoneNumber")?.asString }

fun Routes.topups() {
    val topups = state.topups

    on("GET", "services/mobile/internet/{provider}/{sim_type}/{phone}", protected = true) { call ->
        if (!MOBILE.matches(call.path.getValue("phone"))) return@on badNumber()
        val categories = topups.packages[call.path["provider"]]?.get(call.path["sim_type"])
            ?: return@on fail(404, "${call.path["provider"]} has no packages for ${call.path["sim_type"]} SIMs")
        json(mapOf("success" to true, "data" to mapOf("categories" to categories)))
    }

    // A charge code of the operator (direct false), or a charge put on the request's mobile (direct true).
    on("POST", "transaction/mobile/topup", protected = true) { call ->
        val operator = call.field("operator")
        if (operator !in topups.operators) return@on fail(400, "Choose an operator")
        val direct = call.field("direct").toBoolean()
        val number = call.number()?.takeIf { direct }
        if (direct && (number == null || !MOBILE.matches(number))) return@on badNumber()
        val amount = call.field("priceRial").toLongOrNull() ?: 0
        val details = mapOf("request" to call.request(), "isPrepaid" to true, "mobile" to number, "operator" to operator,
            "operatorCode" to if (direct) "direct" else "pin", "amount" to (amount / 10).toString())
        val kinds = mutableMapOf<String, Any>("topUpDetails" to details)
        // A direct charge's receipt reads its kind (a ChargeType code) and number here.
        if (direct) kinds["mobileInternetPackage"] = mapOf("isDirectCharge" to true, "operatorType" to "direct", "mobile" to number)
        // The invoice reads the amount in rial.
        purchase(call, "topUp", if (direct) "$operator top-up of $number" else "$operator charge code", amount,
            mapOf("isSummaryResult" to true, "details" to kinds), number ?: operator, mapOf("amount" to amount.toString())) { t ->
            // Paid, a charge code gets its code to dial, which the history's receipt shows.
            if (!direct) kinds["mobileInternetPackage"] = mapOf("pinCode" to (1..16).joinToString("") { "${Random.nextInt(10)}" })
            topups.paid += Charge(t.phone, operator, number, amount)
        }
    }

    // A package of the operator's for the SIM type, at its own price.
    on("POST", "transaction/mobile/internet", protected = true) { call ->
        val (operator, sim) = call.field("operator") to call.field("simType")
        val number = call.number()?.takeIf { MOBILE.matches(it) } ?: return@on badNumber()
        val pack = topups.packages[operator]?.get(sim)?.flatMap { it.packages }?.firstOrNull { it.id == call.field("packageId") }
            ?: return@on fail(404, "$operator has no such package for $sim SIMs")
        val details = mapOf("request" to call.request(), "phoneNumber" to number, "packageName" to pack.title)
        purchase(call, "mobileInternetPackage", pack.title, pack.price,
            mapOf("isSummaryResult" to true, "details" to mapOf("mobileInternetDetails" to details)), "$number-${pack.id}") { t ->
            topups.paid += Charge(t.phone, operator, number, pack.price, pack.id)
        }
    }
}
