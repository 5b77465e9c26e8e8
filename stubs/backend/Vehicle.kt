/*
 * Part of the backend stand-in (see Backend.kt): vehicle insurance, third-party and car body. Its tables
 * (seed/vehicle.json: car types with brands and models, insurers with their logos, discounts, damage counts, covers,
 * durations, zones with their cities and delivery days) are served as the app asks for them; an inquiry
 * prices every insurer's offer from the car and its history by a plain rule (below); an offer ordered
 * gets a receipt, its documents are uploaded to it, its recipient is given, and it is paid through a
 * transaction (Routes.purchase). The user's orders are listed with their states.
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import com.alirezaafkar.sundatepicker.components.JDF
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.mockwebserver.MockResponse
import java.io.File
import java.util.Calendar

/** An insurer's price for a duration and a cover, as an inquiry gave it; an order names it by [id]. */
class Offer(val id: String, val company: Map<String, Any?>, val title: String, val priceToman: Long,
            val finalPriceToman: Long, val coverToman: Long, val installmentPriceToman: Long)

/** An ordered insurance of [phone]: its documents (number to file name and size), recipient and payment. */
class InsuranceOrder(val receiptId: Int, val phone: String, val kind: String, val offer: Offer, val car: String,
                     val installment: Boolean, val date: String) {
    val documents = LinkedHashMap<Int, String>()
    var recipient: Map<String, Any?>? = null
    var paid = false
    val state get() = when { paid -> "Paid"; recipient != null -> "Awaiting payment"; else -> "Documents needed" }
}

class Vehicle(val tables: Map<String, Any?> = emptyMap()) {
    val offers = HashMap<String, Offer>()
    val orders = LinkedHashMap<Int, InsuranceOrder>()

    @Suppress("UNCHECKED_CAST")
    fun list(name: String): List<Map<String, Any?>> = tables[name] as? List<Map<String, Any?>> ?: emptyList()

    /** The row of table [name] whose id is [id] (JSON numbers come as doubles). */
    fun row(name: String, id: Any?): Map<String, Any?>? = list(name).firstOrNull { num(it["id"]) == num(id) }

    companion object {
        fun load(files: File?): Vehicle = File(files?.parentFile, "vehicle.json").takeIf { it.isFile }
            ?.let { Vehicle(Gson().fromJson(it.readText(), object : TypeToken<Map<String, Any?>>() {}.type)) } ?: Vehicle()

        fun num(v: Any?): Long = when (v) { is Number -> v.toLong(); is String -> v.toLongOrNull() ?: -1; else -> -1 }
    }
}

private val gson = Gson()

private fun Call.body(): Map<String, Any?> =
    gson.fromJson(request.body.readUtf8(), object : TypeToken<Map<String, Any?>>() {}.type) ?: emptyMap()

/** Today's Persian date (1403/10/05), or that of [day]. */
internal fun today(day: Calendar = Calendar.getInstance()): String = JDF(day).let { "%d/%02d/%02d".format(it.getIranianYear(), it.getIranianMonth(), it.getIranianDay()) }

private fun table(key: String, rows: Any?) = json(mapOf("success" to true, "data" to mapOf(key to rows)))

/**
 * The plain rule: the car type's base price, by the months of the duration and the insurer's factor,
 * raised 10% for each cover step above the least, then lowered by the no-claim discounts' percents and
 * raised 10% for each damage paid on the former policy.
 */
private fun Vehicle.price(carType: Map<String, Any?>, company: Map<String, Any?>, months: Long, coverStep: Int,
                          discountPercent: Long, damages: Long): Pair<Long, Long> {
    val price = Vehicle.num(carType["basePriceToman"]) * months / 12 * (100 + 10 * coverStep) / 100 *
        Vehicle.num(company["factorPercent"]) / 100
    return price to price * (100 - discountPercent.coerceAtMost(70) + 10 * damages) / 100
}

private fun Vehicle.carTitle(typeId: Any?, modelId: Any?): Pair<Map<String, Any?>?, String> {
    val type = list("carTypes").firstOrNull { Vehicle.num(it["carTypeId"]) == Vehicle.num(typeId) }
    @Suppress("UNCHECKED_CAST")
    val model = (type?.get("brands") as? List<Map<String, Any?>>).orEmpty().flatMap { brand ->
        (brand["models"] as? List<Map<String, Any?>>).orEmpty().map { "${brand["name"]} ${it["name"]}" to it["id"] }
    }.firstOrNull { Vehicle.num(it.second) == Vehicle.num(modelId) }?.first
    return type to (model ?: "")
}

/** The receipt of an order, as the receipt sheets read it. */
private fun InsuranceOrder.receipt() = mapOf("status" to state, "hasInstallment" to installment,
    "insuranceCompanyName" to offer.company["companyName"], "persianRequestDate" to date,
    "priceToman" to offer.priceToman, "finalPriceToman" to offer.finalPriceToman,
    "onlinePayment" to if (paid) offer.finalPriceToman else 0, "cashPayment" to if (paid) 0 else offer.finalPriceToman,
    "expressAmount" to 0, "details" to mapOf("carTitle" to car, "coverToman" to offer.coverToman, "durationTitle" to offer.title))

fun Routes.vehicle() {
    val vehicle = state.vehicle

    on("GET", "products/insurance/thirdparty/cars", protected = true) { table("carTypes", vehicle.list("carTypes")) }
    on("GET", "products/insurance/thirdparty/companies", protected = true) { table("companies", vehicle.list("companies")) }
    on("GET", "products/insurance/thirdparty/covers", protected = true) { table("items", vehicle.list("covers")) }
    for (name in listOf("carDiscounts", "driverDiscounts"))
        on("GET", "products/insurance/thirdparty/$name", protected = true) { table("discounts", vehicle.list(name)) }
    for (name in listOf("financialDamages", "lifeDamages", "driverLifeDamages"))
        on("GET", "products/insurance/thirdparty/$name", protected = true) { table("damages", vehicle.list(name)) }

    // Every insurer's offers for the car and its history: one price for each duration and cover.
    on("POST", "products/insurance/thirdparty/inquiry", protected = true) { call ->
        val body = call.body()
        val (type, car) = vehicle.carTitle(body["typeId"], body["carId"])
        if (type == null || car.isEmpty()) return@on fail(400, "Choose the car")
        val discount = listOf("carDiscounts" to "thirdDiscountId", "driverDiscounts" to "driverDiscountId")
            .sumOf { (t, k) -> Vehicle.num(vehicle.row(t, body[k])?.get("percent")).coerceAtLeast(0) }
        val damages = if (body["isOldInsureUsed"] == true) listOf("financialDamages" to "thirdFinancialDamageId",
            "lifeDamages" to "thirdLifeDamageId", "driverLifeDamages" to "driverLifeDamageId")
            .sumOf { (t, k) -> Vehicle.num(vehicle.row(t, body[k])?.get("count")).coerceAtLeast(0) } else 0
        val invoices = vehicle.list("companies").filter { Vehicle.num(it["id"]) >= 0 }.map { company ->
            val prices = vehicle.list("durations").flatMap { duration ->
                vehicle.list("covers").mapIndexed { step, cover ->
                    val (price, final) = vehicle.price(type, company, Vehicle.num(duration["months"]), step, discount, damages)
                    Offer("${company["id"]}-${duration["months"]}-$step", company, duration["title"] as String, price, final,
                        Vehicle.num(cover["coverToman"]), final * 11 / 10).also { vehicle.offers[it.id] = it }
                }
            }
            mapOf("id" to company["id"], "companyName" to company["companyName"], "iconUrl" to file(call, company["logo"] as String?),
                "satisfaction" to company["satisfaction"], "portion" to company["portion"], "branch" to company["branch"],
                "complaint" to company["complaint"], "installments" to vehicle.list("installments"),
                "prices" to prices.map { mapOf("id" to it.id, "title" to it.title, "priceToman" to it.priceToman,
                    "finalPriceToman" to it.finalPriceToman, "coverToman" to it.coverToman,
                    "installmentPriceToman" to it.installmentPriceToman) })
        }
        table("items", invoices)
    }

    // The offer chosen (priceId), ordered: its receipt.
    on("POST", "products/insurance/thirdparty/order", protected = true) { call ->
        val body = call.body()
        val offer = vehicle.offers[body["priceId"]] ?: return@on fail(400, "Choose an offer")
        val id = 1000 + vehicle.orders.size + 1
        vehicle.orders[id] = InsuranceOrder(id, call.user.phone, "thirdparty", offer, vehicle.carTitle(body["typeId"], body["carId"]).second,
            body["isInstallment"] == true, today())
        table("id", id)
    }

    fun order(call: Call, kind: String): InsuranceOrder? = call.path["receiptId"]?.toIntOrNull()
        ?.let { vehicle.orders[it] }?.takeIf { it.phone == call.user.phone && it.kind == kind }

    on("GET", "products/insurance/thirdparty/zones/{receiptId}", protected = true) { call ->
        order(call, "thirdparty") ?: return@on fail(404, "No such insurance")
        table("zones", vehicle.list("zones"))
    }

    // A document's picture (multipart, the part "picture"), kept by its number (one of [numbers]) with its size.
    fun upload(call: Call, kind: String, numbers: Iterable<Int>): MockResponse {
        val order = order(call, kind) ?: return fail(404, "No such insurance")
        val number = call.path["pictureNumber"]?.toIntOrNull()?.takeIf { it in numbers } ?: return fail(400, "No such document")
        val body = call.request.body.readUtf8()
        val name = Regex("name=\"picture\"; filename=\"([^\"]*)\"").find(body)?.groupValues?.get(1)
            ?: return fail(400, "Send the document's picture")
        order.documents[number] = "$name (${body.length} bytes)"
        return json(mapOf("success" to true, "info" to "Document $number received", "data" to mapOf("uploaded" to true)))
    }

    // Who receives the policy and where; the car card's two sides must be in, and the [required] fields given.
    fun recipient(call: Call, kind: String, required: List<String>): MockResponse {
        val body = call.body()
        val order = vehicle.orders[Vehicle.num(body["receiptId"]).toInt()]?.takeIf { it.phone == call.user.phone && it.kind == kind }
            ?: return fail(404, "No such insurance")
        if (!order.documents.keys.containsAll(listOf(1, 2))) return fail(400, "Upload the car card's two sides")
        if (required.any { (body[it] as? String).isNullOrBlank() }) return fail(400, "Enter the recipient's ${required.joinToString()}")
        order.recipient = body
        return json(mapOf("success" to true, "info" to "The recipient is saved"))
    }

    // The order, its recipient given, paid through a transaction of [type].
    fun pay(call: Call, kind: String, type: String, title: String): MockResponse {
        val order = vehicle.orders[call.field("receiptId").toIntOrNull() ?: -1]?.takeIf { it.phone == call.user.phone && it.kind == kind }
            ?: return fail(404, "No such insurance")
        if (order.recipient == null) return fail(400, "Give the recipient first")
        if (order.paid) return fail(409, "This insurance is paid")
        return purchase(call, type, "$title, ${order.offer.company["companyName"]}", order.offer.finalPriceToman * 10,
            reference = "insurance-${order.receiptId}") { order.paid = true }
    }

    on("POST", "products/insurance/thirdparty/documents/{receiptId}/{pictureNumber}", protected = true) { upload(it, "thirdparty", 1..3) }
    on("POST", "products/insurance/thirdparty/recipient", protected = true) { recipient(it, "thirdparty", listOf("name", "mobilePhone", "address")) }
    on("POST", "transaction/insurance/thirdparty", protected = true) { pay(it, "thirdparty", "thirdPartyInsurance", "Third-party insurance") }

    for (kind in listOf("thirdparty", "body"))
        on("GET", "products/insurance/$kind/myInsurances/{receiptId}", protected = true) { call ->
            val order = order(call, kind) ?: return@on fail(404, "No such insurance")
            json(mapOf("success" to true, "data" to order.receipt()))
        }

    // Car body: the same tables, its own discounts and banks; a quote is the car's value priced by the plain rule below.
    on("GET", "products/insurance/body/cars", protected = true) { table("carTypes", vehicle.list("carTypes")) }
    on("GET", "products/insurance/body/companies", protected = true) { table("companies", vehicle.list("companies")) }
    on("GET", "products/insurance/body/thirdpartyDiscounts", protected = true) { table("discounts", vehicle.list("carDiscounts")) }
    on("GET", "products/insurance/body/bodyDiscounts", protected = true) { table("items", vehicle.list("bodyDiscounts")) }
    on("GET", "products/insurance/body/banks", protected = true) { table("items", vehicle.list("banks")) }

    // Each insurer's quote: 1% of the car's and accessories' value, 10% more a cover, by the insurer's factor,
    // less the body discount's percent and 5% for each other discount chosen, 10% more an imported car.
    on("POST", "products/insurance/body/inquiry", protected = true) { call ->
        val body = call.body()
        val (type, car) = vehicle.carTitle(body["carTypeId"], body["carModelId"])
        val value = Vehicle.num(body["carPrice"]) + Vehicle.num(body["accessoryPrice"]).coerceAtLeast(0)
        if (type == null || car.isEmpty() || value <= 0) return@on fail(400, "Choose the car and its value")
        val covers = listOf("glassBreak", "acidicSpray", "naturalDisaster", "accessoryRobbery", "marketFluctuation",
            "transportation").count { body[it] == true }
        val discount = Vehicle.num(vehicle.row("bodyDiscounts", body["bodyDiscountId"])?.get("percent")).coerceAtLeast(0) +
            5 * listOf("thirdPartyDiscountId", "lifeInsuranceCompanyId", "longTermBankId").count { Vehicle.num(body[it]) > 0 } +
            (if (body["zeroKilometers"] == true) 5 else 0)
        table("covers", vehicle.list("companies").filter { Vehicle.num(it["id"]) >= 0 }.map { company ->
            val price = value / 100 * (100 + 10 * covers) / 100 * Vehicle.num(company["factorPercent"]) / 100 *
                (if (body["imported"] == true) 110 else 100) / 100
            val final = price * (100 - discount.coerceAtMost(70)) / 100
            val offer = Offer("body-${vehicle.offers.size + 1}", company, "یک ساله", price, final, value, final * 11 / 10)
            vehicle.offers[offer.id] = offer
            mapOf("id" to vehicle.offers.size, "invoiceNumber" to offer.id, "price" to final, "priceToman" to final,
                "originalPriceToman" to price, "discountPercent" to (100 - final * 100 / price.coerceAtLeast(1)),
                "basePrice" to offer.installmentPriceToman, "installmentCount" to vehicle.list("installments").size,
                "installments" to vehicle.list("installments"), "iconUrl" to file(call, company["logo"] as String?), "companyName" to company["companyName"],
                "satisfaction" to company["satisfaction"], "portion" to company["portion"], "branch" to company["branch"],
                "complain" to company["complaint"])
        })
    }

    // The quote chosen (invoiceId), ordered: its receipt.
    on("POST", "products/insurance/body/order", protected = true) { call ->
        val body = call.body()
        val offer = vehicle.offers["body-${Vehicle.num(body["invoiceId"])}"] ?: return@on fail(400, "Choose an offer")
        val id = 1000 + vehicle.orders.size + 1
        vehicle.orders[id] = InsuranceOrder(id, call.user.phone, "body", offer,
            vehicle.carTitle(body["carTypeId"], body["carModelId"]).second, body["installment"] == true, today())
        table("id", id)
    }

    on("GET", "products/insurance/body/zones/{receiptId}", protected = true) { call ->
        order(call, "body") ?: return@on fail(404, "No such insurance")
        table("zones", vehicle.list("zones"))
    }

    // Five documents: 1 and 2 the car card's sides, 3 the third-party policy, 5 the ownership, 6 the former body policy.
    on("POST", "products/insurance/body/documents/{receiptId}/{pictureNumber}", protected = true) { upload(it, "body", listOf(1, 2, 3, 5, 6)) }
    on("POST", "products/insurance/body/recipient", protected = true) {
        recipient(it, "body", listOf("name", "mobilePhone", "address", "visitorAddress"))
    }
    on("POST", "transaction/insurance/body", protected = true) { pay(it, "body", "bodyInsurance", "Car body insurance") }

    // The user's insurances: the marketplace's orders (as their transactions), then the vehicle insurances
    // (type 10 third-party, 30 car body; one awaiting payment can be paid). Each screen reads its own kind.
    on("GET", "products/bime/myInsurances", protected = true) { call ->
        val bazaar = state.bazaar.orders.values.filter { it.phone == call.user.phone }.reversed().map { state.bazaar.transaction(it) }
        json(mapOf("success" to true, "data" to bazaar + vehicle.orders.values.filter { it.phone == call.user.phone }.map {
            val third = it.kind == "thirdparty"
            mapOf("receiptId" to it.receiptId, "insureType" to if (third) "Third-party" else "Car body",
                "insureTypeId" to if (third) 10 else 30, "insureCompanyName" to it.offer.company["companyName"],
                "title" to it.car, "stateTitle" to it.state, "persianRequestDate" to it.date,
                "canContinuePayment" to (it.recipient != null && !it.paid),
                "hasWaitingTransaction" to (it.recipient != null && !it.paid),
                "waitingTransactionAmountToman" to it.offer.finalPriceToman.toString())
        }))
    }
}
