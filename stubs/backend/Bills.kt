/*
 * Part of the backend stand-in (see Backend.kt): bills. The utility bills (water, electricity, gas),
 * the phone bills (mobile by operator, landline) and the fines (by barcode) that inquiries find, from
 * seed/bills.json, and each user's saved bills (user/bills). A bill owes its amount until it is paid;
 * its payment id carries the amount in thousands of rial before five more digits, as the app reads it.
 * A utility bill's and a fine's amount is answered in toman, a phone bill's price in rial.
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.File

/** A bill that an inquiry finds: a utility's by bill id (a gas bill also by customer id), a phone's by number, a fine by barcode. */
class BillRecord(val billId: String = "", val type: String = "", val name: String = "", val title: String = "",
           val code: String = "", val amount: Long = 0, val dueDate: String = "", val customerId: String = "",
           val phone: String = "", val operator: String = "", val date: String = "",
           val barcode: String = "", val dateTime: String = "", var paid: Boolean = false) {
    /** What it still owes, in rial: nothing once paid. */
    val owed: Long get() = if (paid) 0 else amount
    val paymentId: String get() = "${owed / 1000}${billId.takeLast(3)}10"
}

class SavedBill(val id: String, val title: String, val type: String, val billId: String)

class Bills(seed: Map<String, List<BillRecord>>) {
    val bills: List<BillRecord> = seed.values.flatten()
    /** Each user's saved bills, by phone. */
    val saved = HashMap<String, MutableList<SavedBill>>()
    private var nextId = 1

    fun save(phone: String, title: String, type: String, billId: String): SavedBill =
        SavedBill("b${nextId++}", title, type, billId).also { saved.getOrPut(phone) { mutableListOf() } += it }

    companion object {
        fun fromSeed(dir: File): Bills = Bills(File(dir, "bills.json").takeIf { it.isFile }?.let {
            Gson().fromJson<Map<String, List<BillRecord>>>(it.readText(),
                object : com.google.gson.reflect.TypeToken<Map<String, List<BillRecord>>>() {}.type)
        }.orEmpty())
    }
}

/** The saved bill as the app reads it: its id also under the name its type keeps it in details. */
private fun SavedBill.toJson() = mapOf("id" to id, "title" to title, "type" to type, "billId" to billId,
    "details" to when (type) {
        "water" -> mapOf("billReference" to mapOf("reference" to billId))
        "electricity" -> mapOf("billNumber" to mapOf("number" to billId))
        "gas" -> mapOf("billCode" to mapOf("code" to billId))
        "mobile" -> mapOf("mobileInfo" to mapOf("mobileNumber" to billId, "displayNumber" to billId))
        "landline" -> mapOf("provinceInfo" to mapOf("phoneNumber" to billId))
        "ticket" -> mapOf("billIdentifier" to mapOf("barcode" to billId))
        else -> emptyMap()
    })

private fun BillRecord.utilityJson() = mapOf("billId" to billId, "billNumber" to paymentId, "code" to code,
    "name" to name, "amount" to owed / 10, "dueDate" to dueDate)

private fun BillRecord.phoneJson() = mapOf("title" to title, "billId" to billId, "payId" to paymentId,
    "price" to owed, "date" to date, "type" to type)

fun Routes.bills() {
    val bills = state.bills

    fun found(list: List<Any>, key: String = "bills") = json(mapOf("success" to true, "data" to mapOf(key to list)))

    for (type in listOf("water", "electricity")) {
        on("GET", "services/bill/v2/inquiry/$type/{billId}", protected = true) { call ->
            found(bills.bills.filter { it.type == type && it.billId == call.path["billId"] }.map { it.utilityJson() })
        }
    }

    // type: billId or customerId, the id the user typed.
    on("GET", "services/bill/v2/inquiry/gas/{gasId}/{type}", protected = true) { call ->
        val id = call.path.getValue("gasId")
        found(bills.bills.filter { it.type == "gas" && (if (call.path["type"] == "customerId") it.customerId else it.billId) == id }
            .map { it.utilityJson() })
    }

    on("GET", "services/bills/inquiry/phone/{operator}/{phoneNumber}", protected = true) { call ->
        found(bills.bills.filter { it.type == "mobile" && it.phone == call.path["phoneNumber"] && it.operator == call.path["operator"] }
            .map { it.phoneJson() })
    }

    on("GET", "services/bill/v2/inquiry/phone/{phoneNumber}", protected = true) { call ->
        found(bills.bills.filter { it.type == "landline" && it.phone == call.path["phoneNumber"] }.map { it.phoneJson() }, "items")
    }

    on("GET", "services/bill/v2/inquiry/tickets/{barcode}", protected = true) { call ->
        val barcode = call.path.getValue("barcode")
        val items = bills.bills.filter { it.barcode == barcode && !it.paid }.map {
            mapOf("title" to it.title, "amount" to it.owed / 10, "dateTime" to it.dateTime, "billId" to it.billId, "paymentId" to it.paymentId)
        }
        json(mapOf("success" to true, "data" to mapOf("info" to mapOf("barcode" to barcode, "items" to items))))
    }

    // A bill paid by its ids: a utility bill or a fine (BillInfoRequest: billId, billNumber), or a phone
    // bill (BillRequest: its paymentInfo carries the bill's billId). It creates the bill's transaction;
    // paying that settles the bill.
    on("POST", "transaction/bill/utility", protected = true) { call ->
        val info = call.field("paymentInfo").takeIf { it.startsWith("{") }?.let { JsonParser.parseString(it).asJsonObject }
        val billId = info?.get("billId")?.asString ?: call.field("billId")
        val bill = bills.bills.firstOrNull { it.billId == billId } ?: return@on fail(404, "No bill $billId")
        if (info == null && call.field("billNumber") != bill.paymentId) return@on fail(400, "The payment id does not match the bill")
        if (bill.owed == 0L) return@on fail(400, "This bill is paid")
        val payee = bill.name.ifEmpty { bill.title }
        // The bill as the app's bill sheets, Save and Repeat read it: as bill and as billDetails, in details and in detail.
        val details = mutableMapOf<String, Any?>("type" to bill.type, "billId" to billId, "barcode" to bill.barcode,
            "phone" to bill.phone, "billAmount" to (bill.owed / 10).toString(), "payeeName" to payee,
            "isPaid" to false, "request" to mapOf("billId" to billId, "billNumber" to bill.paymentId))
        val both = mapOf("bill" to details, "billDetails" to details)
        purchase(call, "bill", payee, bill.owed, mapOf("details" to both, "detail" to both), billId) {
            bill.paid = true
            details["isPaid"] = true
        }
    }

    fun savedOf(call: Call) = found(bills.saved[call.user.phone].orEmpty().map { it.toJson() })

    on("GET", "user/bills", protected = true) { call -> savedOf(call) }

    // Body: the bill form (type, title and the id under the field its type uses).
    on("POST", "user/bills", protected = true) { call ->
        val form = JsonParser.parseString(call.request.body.readUtf8()).asJsonObject
        fun field(name: String) = form.get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty().trim()
        val type = field("type")
        val id = listOf("billId", "phone", "subscriptionId", "code").map(::field).firstOrNull { it.isNotEmpty() }
            ?: return@on fail(400, "The bill's id is missing")
        if (type !in listOf("water", "electricity", "gas", "mobile", "landline", "municipality", "ticket"))
            return@on fail(400, "Unknown bill type $type")
        if (field("title").isEmpty()) return@on fail(400, "The bill's title is missing")
        bills.save(call.user.phone, field("title"), type, id)
        savedOf(call)
    }

    on("DELETE", "user/bills/{identifier}", protected = true) { call ->
        if (bills.saved[call.user.phone]?.removeIf { it.id == call.path["identifier"] } != true)
            return@on fail(404, "No saved bill ${call.path["identifier"]}")
        savedOf(call)
    }
}
