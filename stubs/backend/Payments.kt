/*
 * Part of the backend stand-in (see Backend.kt): the transactions. Each purchase creates one, pending
 * (Routes.purchase, which the purchase endpoints of every group call); the bank's gateway or the
 * wallet settles it, paid or failed. Also the history (transaction), one transaction (GET, DELETE),
 * pay/credit, the in-app gateway's session (mpl/parsian/init, validate), the user's shortcuts, and
 * the bank itself: a host that is not rebuilt, whose stand-in serves the gateway's page on loopback
 * (bank/{token}) with the pay and cancel links that the user's browser follows there.
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import backend.Routes.Companion.ok
import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/** One transaction: [fields] are more keys of the app's Transaction model (details, sheet flags, ...). */
class Txn(val id: String, val phone: String, val type: String, val title: String, val amountRial: Long,
          val reference: String, val fields: Map<String, Any?>, val onPaid: (Txn) -> Unit) {
    val created: Long = System.currentTimeMillis()
    var pending = true
    var paid = false
    var paidBy: String? = null
    var trackingCode: String? = null
}

/** The transactions, the bank's open payments (token to transaction) and each user's shortcuts. */
class Payments {
    val transactions = LinkedHashMap<String, Txn>()
    val bank = HashMap<String, String>()
    val shortcuts = HashMap<String, MutableList<Txn>>()

    /** Settles a pending transaction once: paid (its onPaid runs) or failed. */
    fun settle(txn: Txn, paid: Boolean, by: String) {
        if (!txn.pending) return
        txn.pending = false
        txn.paid = paid
        txn.paidBy = by
        if (paid) {
            txn.trackingCode = txn.id.takeLast(6).uppercase()
            txn.onPaid(txn)
        }
    }

    companion object {
        /** The answer code of a transaction still in progress (the app's errors.ErrorCodes holds it). */
        const val PENDING_CODE = "TRANSACTION_PENDING"
        const val PAGE_SIZE = 10
    }
}

/**
 * Creates a pending transaction of [type] and [amountRial] for the caller and answers the invoice
 * (the app's PaymentUrlResponse): its id, the bank's payment URL, and what the wallet can pay.
 * [reference] is what the purchase is of (a phone, an amount ...; a shortcut is keyed by it);
 * [invoice] are keys of the invoice's data that the caller answers otherwise (an amount in rial ...);
 * [onPaid] runs when the gateway or the wallet pays it.
 */
fun Routes.purchase(call: Call, type: String, title: String, amountRial: Long,
                    fields: Map<String, Any?> = mapOf("isSummaryResult" to true),
                    reference: String? = null, invoice: Map<String, Any?> = emptyMap(),
                    onPaid: (Txn) -> Unit = {}): MockResponse {
    if (amountRial <= 0) return fail(400, "Enter an amount")
    val id = UUID.randomUUID().toString().replace("-", "").take(12)
    val txn = Txn(id, call.user.phone, type, title, amountRial, reference ?: id, fields, onPaid)
    state.payments.transactions[id] = txn
    val url = bankUrl(call, newBankToken(id))
    val available = call.user.walletRial - call.user.blockedRial
    val creditEnabled = type != "addCredit"
    val sufficient = available >= amountRial
    // What the wallet lacks, in rial: the sheets divide it by ten to show toman.
    val shortRial = (amountRial - available).coerceAtLeast(0).toString()
    val gateway = mapOf("title" to "Bank", "url" to url)
    // The invoice sheets each read their own keys: the shortfall under creditAmount, creditDescription
    // (stateDetails), creditDetail, creditValue and credit; the wallet's credit under creditTitle and wallet.
    val details = mapOf(
        "transactionId" to id, "paymentUrl" to url, "title" to title,
        "creditEnabled" to creditEnabled, "creditSufficient" to sufficient, "hasCredit" to sufficient,
        "hasEnoughCredit" to sufficient, "creditAmount" to shortRial, "creditDescription" to shortRial,
        "creditDetail" to shortRial, "creditTitle" to available.toString(), "creditValue" to shortRial,
        "wallet" to available.toString(), "credit" to shortRial, "gatewayEnabled" to true,
        "gateways" to listOf(gateway),
    )
    return json(mapOf(
        "success" to true,
        "data" to mapOf(
            "url" to url, "paymentUrl" to url, "transactionId" to id, "amount" to (amountRial / 10).toString(),
            "creditEnabled" to creditEnabled, "hasEnoughCredit" to sufficient, "useCredit" to sufficient,
            "creditAmount" to available.toString(), "creditMessage" to shortRial,
            "gateways" to mapOf("items" to listOf(gateway)),
        ) + invoice,
        "details" to details, "stateDetails" to details, "purchaseStateDetails" to details,
        // balance: the shortfall, as the flight, bill and insurance sheets read it.
        "wallet" to mapOf("balance" to shortRial, "enabled" to creditEnabled, "sufficient" to sufficient),
    ))
}

private fun Routes.newBankToken(id: String): String =
    UUID.randomUUID().toString().replace("-", "").also { state.payments.bank[it] = id }

/** The bank's page for a payment, on this server's host (outside the app's api/ path). */
private fun bankUrl(call: Call, token: String): String {
    val u = call.request.requestUrl!!
    return "${u.scheme}://${u.host}:${u.port}/bank/$token"
}

/** The app's Transaction model. */
fun transactionJson(t: Txn): Map<String, Any?> {
    val statusText = when { t.pending -> "In progress"; t.paid -> "Paid"; else -> "Failed" }
    return mapOf(
        "id" to t.id, "identifier" to t.id, "title" to t.title, "type" to t.type,
        "amount" to (t.amountRial / 10).toString(), "price" to (t.amountRial / 10).toString(),
        "priceRial" to t.amountRial.toString(), "referenceId" to t.reference,
        "date" to SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(Date(t.created)),
        "trackingCode" to t.trackingCode, "paymentSystem" to t.paidBy, "isPending" to t.pending,
        "description" to "${t.title}: $statusText",
        "status" to mapOf("title" to statusText, "text" to statusText, "statusText" to statusText,
            "statusLabel" to statusText, "successful" to t.paid, "done" to !t.pending,
            "reason" to if (t.pending || t.paid) null else "The payment was not made"),
    ) + t.fields
}

private fun transactions(vararg t: Txn): MockResponse =
    json(mapOf("success" to true, "data" to mapOf("items" to t.map(::transactionJson))))

private fun shortcuts(list: List<Txn>): MockResponse = json(mapOf("success" to true,
    "data" to mapOf("shortcuts" to list.map { transactionJson(it) + ("identifier" to it.reference) })))

fun Routes.payments() {
    val payments = state.payments

    /** The caller's own transaction named in the path or form, or null. */
    fun Call.txn(id: String) = payments.transactions[id]?.takeIf { it.phone == user.phone }

    // The history, newest first: each query key set to true keeps the types it names (lower-case
    // names, "topup" for topUp, "mobileinternet" for mobileInternetPackage), successOnly the paid
    // (true) or the failed (false) ones; page counts from 0.
    on("GET", "transaction", protected = true) { call ->
        val keys = call.request.requestUrl!!.queryParameterNames
            .filter { it != "page" && it != "successOnly" && call.query(it) == "true" }
        val paid = call.query("successOnly")?.toBoolean()
        val page = call.query("page")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val mine = payments.transactions.values.filter { t ->
            t.phone == call.user.phone && (keys.isEmpty() || keys.any { t.type.lowercase().startsWith(it.lowercase()) }) &&
                (paid == null || (!t.pending && t.paid == paid))
        }.reversed()
        transactions(*mine.drop(page * Payments.PAGE_SIZE).take(Payments.PAGE_SIZE).toTypedArray())
    }

    // A transaction still in progress answers with the pending code.
    on("GET", "transaction/{identifier}", protected = true) { call ->
        val t = call.txn(call.path.getValue("identifier")) ?: return@on fail(404, "No such transaction")
        if (t.pending) return@on json(mapOf("success" to false, "code" to Payments.PENDING_CODE,
            "error" to "The payment of ${t.title} is still in progress"), 409)
        transactions(t)
    }

    on("DELETE", "transaction/{identifier}", protected = true) { call ->
        val t = call.txn(call.path.getValue("identifier")) ?: return@on fail(404, "No such transaction")
        payments.transactions.remove(t.id)
        ok("The transaction was deleted")
    }

    // Pays a pending transaction from the wallet; a short balance is refused.
    on("POST", "pay/credit", protected = true) { call ->
        val t = call.txn(call.field("identifier"))?.takeIf { it.pending }
            ?: return@on fail(404, "No payable transaction")
        val a = call.user
        if (t.type == "addCredit") return@on fail(400, "Credit is added through the bank")
        if (a.walletRial - a.blockedRial < t.amountRial) return@on fail(400, "Your credit is not enough")
        a.walletRial -= t.amountRial
        payments.settle(t, true, "credit")
        transactions(t)
    }

    on("POST", "transaction/credit/add", protected = true) { call ->
        val toman = call.field("amountToman").toLongOrNull() ?: 0
        purchase(call, "addCredit", "Increase credit", toman * 10, reference = toman.toString()) { t ->
            state.accounts.getValue(t.phone).walletRial += t.amountRial
        }
    }

    // The in-app gateway's session for a transaction; the bank pays it when the user does (bank/{token}/pay).
    on("POST", "mpl/parsian/init", protected = true) { call ->
        val t = call.txn(call.field("identifier"))?.takeIf { it.pending }
            ?: return@on fail(404, "No payable transaction")
        val token = newBankToken(t.id)
        json(mapOf("success" to true, "data" to mapOf("token" to token, "type" to "purchase"),
            "paymentData" to mapOf("authority" to token)))
    }

    // After the in-app gateway: unless the bank paid it, the payment failed.
    on("POST", "mpl/parsian/validate", protected = true) { call ->
        val t = call.txn(call.field("identifier"))?.takeIf { payments.bank[call.field("token")] == it.id }
            ?: return@on json(mapOf("success" to false, "description" to "Unknown payment"), 404)
        payments.settle(t, false, "mpl")
        transactions(t)
    }

    on("GET", "user/shortcuts", protected = true) { call ->
        shortcuts(payments.shortcuts[call.user.phone].orEmpty())
    }

    // A shortcut repeats a transaction: one per type and reference.
    on("POST", "user/shortcuts", protected = true) { call ->
        val t = call.txn(call.field("transactionId")) ?: return@on fail(404, "No such transaction")
        val list = payments.shortcuts.getOrPut(call.user.phone) { mutableListOf() }
        list.removeAll { it.type == t.type && it.reference == t.reference }
        list += t
        shortcuts(list)
    }

    on("DELETE", "user/shortcuts/{identifier}", protected = true) { call ->
        val list = payments.shortcuts[call.user.phone] ?: mutableListOf()
        if (!list.removeAll { it.reference == call.path["identifier"] }) return@on fail(404, "No such shortcut")
        shortcuts(list)
    }

    // The bank's page, and what it does when the user pays or cancels there: it settles the
    // transaction and sends the browser back to the app (mimelin://payment?id=<transaction id>).
    on("GET", "/bank/{token}") { call ->
        val t = payments.bank[call.path["token"]]?.let { payments.transactions[it] }
            ?: return@on MockResponse().setResponseCode(404).setBody("Unknown payment")
        val base = "/bank/${call.path["token"]}"
        MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
            "<html><body><h1>Bank</h1><p>${t.title}: ${t.amountRial} rial</p>" +
                "<a href=\"$base/pay\">Pay</a> <a href=\"$base/cancel\">Cancel</a></body></html>")
    }
    on("GET", "/bank/{token}/{action}") { call ->
        val t = payments.bank[call.path["token"]]?.let { payments.transactions[it] }
            ?: return@on MockResponse().setResponseCode(404).setBody("Unknown payment")
        payments.settle(t, call.path["action"] == "pay", "gateway")
        MockResponse().setResponseCode(302).setHeader("Location", "mimelin://payment?id=${t.id}")
    }
}
