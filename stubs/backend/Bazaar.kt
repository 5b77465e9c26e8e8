/*
 * Part of the backend stand-in (see Backend.kt): the insurance marketplace (products/bime/...). The
 * forms' choices, the companies and their rates, the documents an order asks for, the provinces it is
 * delivered to (seed/bazaar.json); each offer's price is computed from what was entered; an order is
 * made from the offer chosen (third party or car body), its documents uploaded, completed with the
 * delivery, and paid through a transaction (Routes.purchase).
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import java.util.UUID

class BimeCompany(val name: String = "", val urlName: String = "", val logo: String = "", val rate: Double = 1.0)

class ImageFieldSeed(val field: String = "", val label: String = "", val required: Boolean = false)

class BimeProvince(val name: String = "", val cities: List<BimeProvince> = emptyList())

/**
 * An insurance order of [phone] (its insurer named [insurer]): the offer chosen (company, price), what was
 * entered, when, and where it stands.
 */
class BimeOrder(val id: String, val phone: String, val insurer: String, val type: String, val company: BimeCompany,
                val amountRial: Long, val request: Map<String, String>) {
    val date: String = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(Date())
    var status = "initialized"
    var completion: Map<String, String> = emptyMap()
    var paid = false
}

/**
 * The seed: each form's choices by insurance type (configs), the companies with their price rates,
 * the third-party base price (rial) and the rates of each usage, the documents an order asks for and
 * the provinces; then the orders and the uploaded documents.
 */
class Bazaar(val configs: Map<String, Map<String, Any>> = emptyMap(), val companies: List<BimeCompany> = emptyList(),
             val thirdPartyBaseRial: Long = 0, val usageRates: Map<String, Double> = emptyMap(),
             val imageFields: List<ImageFieldSeed> = emptyList(), val provinces: List<BimeProvince> = emptyList(),
             val deliveryHours: List<Int> = emptyList()) {
    val orders = LinkedHashMap<String, BimeOrder>()
    val uploads = HashMap<String, Long>()

    companion object {
        fun load(files: File?): Bazaar = File(files?.parentFile, "bazaar.json").takeIf { it.isFile }
            ?.let { Gson().fromJson(it.readText(), Bazaar::class.java) } ?: Bazaar()
    }

    /**
     * The third-party price at [company] (rial): the base, by the usage's rate and the company's, for
     * the term's months of twelve and a tenth more for each liability cover above the first, less the
     * no-damage discounts, plus a fifth for each damage paid; and the discount it got.
     */
    fun thirdPartyPrice(company: BimeCompany, form: Map<String, String>): Pair<Long, Long> {
        val covers = (configs["thirdParty"]?.get("liabilityPropertyDamage") as? List<*>).orEmpty()
        val cover = covers.indexOf(form["propertyDamage"]).coerceAtLeast(0)
        val term = (form["policyTerm"]?.toIntOrNull() ?: 12) / 12.0
        val gross = thirdPartyBaseRial * (usageRates[form["usage"]] ?: 1.0) * company.rate * term * (1 + 0.1 * cover)
        val damages = listOf("propertyDamageCount", "lifeDamageCount", "driverDamageCount").sumOf { form[it]?.toIntOrNull() ?: 0 }
        val loaded = gross * (1 + 0.2 * damages)
        val discount = loaded * ((form["noDamageFactor"]?.toDoubleOrNull() ?: 0.0) + (form["driverNoDamageFactor"]?.toDoubleOrNull() ?: 0.0))
        return (loaded - discount).toLong() / 10 * 10 to discount.toLong() / 10 * 10
    }

    /**
     * The car-body price at [company] (toman): a hundredth of the car's value by the company's rate, less
     * a tenth for each year without damage (at most half), plus a fiftieth of the accessories' value.
     */
    fun carBodyPrice(company: BimeCompany, form: Map<String, String>): Pair<Long, Long> {
        val gross = (form["carValue"]?.toLongOrNull() ?: 0) / 100.0 * company.rate
        val discount = gross * ((form["noDamageYears"]?.toIntOrNull() ?: 0) * 0.1).coerceAtMost(0.5)
        val accessories = (form["accessoriesValue"]?.toLongOrNull() ?: 0) / 50.0
        return (gross - discount + accessories).toLong() to discount.toLong()
    }

    /** Slots of the three days after [today], at each delivery hour, three hours long. */
    fun deliverySlots(today: LocalDate): List<Map<String, String>> = (1..3L).flatMap { d ->
        val day = today.plusDays(d)
        deliveryHours.map { h -> mapOf("date" to day.toString(), "startDateTime" to "${day}T%02d:00".format(h),
            "endDateTime" to "${day}T%02d:00".format(h + 3)) }
    }
}

private val REQUIRED_CAR = listOf("usage" to "Choose the car's usage", "brand" to "Choose the brand",
    "model" to "Choose the model", "year" to "Choose the production year")

/** The order's car as entered: the brand's and the model's names (from its form's choices) and the year. */
fun Bazaar.vehicleSpecs(order: BimeOrder): String = listOf("brands" to "brand", "models" to "model").map { (list, key) ->
    (configs[order.type]?.get(list) as? List<*>).orEmpty().map { it as Map<*, *> }
        .firstOrNull { it["id"] == order.request[key] }?.get("name") ?: order.request[key]
}.plus(order.request["year"]).filterNotNull().joinToString(" ")

fun Bazaar.transaction(order: BimeOrder): Map<String, Any?> = mapOf(
    "id" to order.id, "identifier" to order.id, "type" to "bimeBazaar", "date" to order.date,
    "title" to "${if (order.type == "carBody") "Car-body" else "Third-party"} insurance, ${order.company.name}",
    "amount" to (order.amountRial / 10).toString(), "price" to (order.amountRial / 10).toString(),
    "priceRial" to order.amountRial.toString(),
    "status" to mapOf("title" to order.status, "text" to order.status, "successful" to order.paid),
    "details" to mapOf("insurance" to mapOf("title" to order.company.name, "deliveryType" to "required")),
    "transactionDetail" to mapOf("insuranceDetails" to mapOf("insuranceType" to order.type.lowercase(),
        "insuranceInfo" to mapOf("company" to mapOf("name" to order.company.name),
            "insuredDetail" to mapOf("insurerName" to order.insurer),
            "option" to mapOf("vehicleSpecs" to vehicleSpecs(order)),
            "imageFields" to imageFields.map { mapOf("field" to it.field, "label" to it.label, "required" to it.required) }))),
)

fun Routes.bazaar() {
    val bazaar = state.bazaar

    fun Call.order(id: String) = bazaar.orders[id]?.takeIf { it.phone == user.phone }

    on("GET", "products/bime/configs/{type}", protected = true) { call ->
        val config = bazaar.configs[call.path["type"]] ?: return@on fail(404, "No such insurance")
        json(mapOf("success" to true, "data" to config))
    }

    // Each company's offer for the car and its history, cheapest first.
    on("POST", "products/bime/car/thirdParty/offers", protected = true) { call ->
        REQUIRED_CAR.firstOrNull { call.field(it.first).isEmpty() }?.let { return@on fail(400, it.second) }
        val offers = bazaar.companies.map { it to bazaar.thirdPartyPrice(it, call.form) }.sortedBy { it.second.first }
        json(mapOf("success" to true, "data" to offers.mapIndexed { i, (company, price) ->
            mapOf("companyName" to company.name, "companyUrlName" to company.urlName, "companyLogo" to file(call, company.logo),
                "cid" to company.urlName, "indicator" to i + 1, "tariff" to price.first / 10,
                "baseTariff" to (price.first + price.second) / 10, "totalDiscountValue" to price.second / 10,
                "deliveryOption" to "required")
        }))
    }

    // The chosen company's offer becomes an order, at the price the same inputs give.
    on("POST", "products/bime/car/thirdParty", protected = true) { call ->
        REQUIRED_CAR.firstOrNull { call.field(it.first).isEmpty() }?.let { return@on fail(400, it.second) }
        val company = bazaar.companies.firstOrNull { it.urlName == call.field("company") }
            ?: return@on fail(404, "Choose an offer")
        val order = BimeOrder(UUID.randomUUID().toString().take(8), call.user.phone, call.user.fullName(), "thirdParty",
            company, bazaar.thirdPartyPrice(company, call.form).first, call.form)
        bazaar.orders[order.id] = order
        json(mapOf("success" to true, "data" to bazaar.transaction(order)))
    }

    // Each company's car-body offer for the car and its value, cheapest first, for a year's days from today.
    on("POST", "products/bime/car/body/offers", protected = true) { call ->
        (REQUIRED_CAR + ("carValue" to "Enter the car's value")).firstOrNull { call.field(it.first).isEmpty() }
            ?.let { return@on fail(400, it.second) }
        val offers = bazaar.companies.map { it to bazaar.carBodyPrice(it, call.form) }.sortedBy { it.second.first }
        val today = LocalDate.now()
        json(mapOf("success" to true, "data" to offers.map { (company, price) ->
            mapOf("title" to company.name, "label" to company.urlName, "iconUrl" to file(call, company.logo),
                "subtitle" to "Car-body insurance", "price" to price.first, "discountAmount" to price.second,
                "days" to ChronoUnit.DAYS.between(today, today.plusYears(1)))
        }))
    }

    // The chosen company's car-body offer becomes an order (POST), or the order named by carBody is updated (PUT).
    fun carBody(call: Call): okhttp3.mockwebserver.MockResponse {
        (REQUIRED_CAR + ("carValue" to "Enter the car's value")).firstOrNull { call.field(it.first).isEmpty() }
            ?.let { return fail(400, it.second) }
        val company = bazaar.companies.firstOrNull { it.urlName == call.field("company") } ?: return fail(404, "Choose an offer")
        val id = call.field("carBody").ifEmpty { UUID.randomUUID().toString().take(8) }
        if (call.field("carBody").isNotEmpty() && call.order(id)?.type != "carBody") return fail(404, "No such order")
        val order = BimeOrder(id, call.user.phone, call.user.fullName(), "carBody", company,
            bazaar.carBodyPrice(company, call.form).first * 10, call.form)
        bazaar.orders[order.id] = order
        return json(mapOf("success" to true, "data" to bazaar.transaction(order)))
    }
    on("POST", "products/bime/car/body", protected = true) { call -> carBody(call) }
    on("PUT", "products/bime/car/body", protected = true) { call -> carBody(call) }

    // A document's picture (a multipart "file" part): kept, and where it is kept answered.
    on("POST", "products/bime/uploader", protected = true) { call ->
        val size = call.request.bodySize
        if (call.request.getHeader("Content-Type")?.startsWith("multipart/") != true || size <= 0)
            return@on fail(400, "Choose a picture")
        val id = UUID.randomUUID().toString().take(8)
        bazaar.uploads[id] = size
        json(mapOf("success" to true, "data" to mapOf("url" to "products/bime/uploads/$id")))
    }

    on("GET", "products/bime/cities", protected = true) { _ ->
        json(mapOf("success" to true, "data" to bazaar.provinces))
    }

    on("GET", "products/bime/deliveryTimes/{identifier}", protected = true) { call ->
        call.order(call.path.getValue("identifier")) ?: return@on fail(404, "No such order")
        val city = call.query("city").orEmpty()
        if (bazaar.provinces.none { p -> p.cities.any { it.name == city } }) return@on fail(400, "Choose a city")
        json(mapOf("success" to true, "data" to bazaar.deliverySlots(LocalDate.now())))
    }

    // The order completed: its required documents uploaded here, an address, a city and a slot offered.
    fun complete(call: Call, type: String): okhttp3.mockwebserver.MockResponse {
        val order = call.order(call.field("transactionId"))?.takeIf { it.type == type } ?: return fail(404, "No such order")
        bazaar.imageFields.filter { it.required }.firstOrNull { f ->
            bazaar.uploads[call.field("image_${f.field}").substringAfterLast('/')] == null
        }?.let { return fail(400, "Upload the ${it.label}") }
        if (call.field("address").isEmpty()) return fail(400, "Enter the address")
        if (bazaar.provinces.none { p -> p.name == call.field("province") && p.cities.any { it.name == call.field("city") } })
            return fail(400, "Choose a city")
        if (bazaar.deliverySlots(LocalDate.now()).none { it["startDateTime"] == call.field("deliveryTime") })
            return fail(400, "Choose a delivery time")
        order.completion = call.form
        order.status = "completed"
        return json(mapOf("success" to true, "data" to bazaar.transaction(order)))
    }
    on("PUT", "products/bime/car/complete", protected = true) { call -> complete(call, "thirdParty") }
    on("PATCH", "products/bime/car/complete", protected = true) { call -> complete(call, "carBody") }

    on("GET", "products/bime/car/invoice/{identifier}", protected = true) { call ->
        val order = call.order(call.path.getValue("identifier"))?.takeIf { it.status != "initialized" }
            ?: return@on fail(404, "No such order")
        json(mapOf("success" to true, "data" to mapOf("success" to true,
            "data" to mapOf("transactionId" to order.id, "amount" to (order.amountRial / 10).toString()))))
    }

    // A completed order paid: its transaction, which marks the order paid once the bank or the wallet pays.
    on("GET", "products/bime/payment/{identifier}", protected = true) { call ->
        val order = call.order(call.path.getValue("identifier"))?.takeIf { it.status == "completed" }
            ?: return@on fail(404, "No such order")
        purchase(call, "bimeBazaar", bazaar.transaction(order)["title"] as String, order.amountRial,
            mapOf("isSummaryResult" to true), order.id) { order.paid = true; order.status = "paid" }
    }

    // products/bime/myInsurances (the marketplace's orders beside the vehicle insurances) is served in Vehicle.kt.
}
