/*
 * Part of the backend stand-in (see Backend.kt): bank cards and IBANs. The banks the card-to-card
 * transfer takes (services/availableBanks); the transfer itself on transaction/{secret}: begun
 * (POST: the destination card's owner), a dynamic PIN texted for it (PATCH), done (PUT: the PIN,
 * the card's CVV2 and balance checked, the money moved, a transaction made); the blind transfer
 * that the bank's own screen makes (transaction/transferMoney/cardToCard/blind); the user's IBANs
 * (user/bank/iban, kept with the wallet's). The requests of transaction/{secret} come as the app's
 * PayloadEncryptor writes them: the JSON, Base64, under the screen's key id (the path's secret).
 * First read from seed/cards.json: the banks, and the cards the bank network knows (owner, balance).
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import backend.Routes.Companion.ok
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.math.BigInteger
import java.util.Base64
import java.util.UUID

class TransferBank(val name: String = "", val title: String = "", val logo: String? = null,
                   val bins: List<String> = emptyList(), val supportsDirectTransfer: Boolean = false)

/** A card of the bank network: its owner, CVV2 and balance (rial). */
class NetworkCard(val number: String = "", val owner: String = "", val cvv2: String = "", var balanceRial: Long = 0)

/** A card-to-card transfer begun. */
class CardTransfer(val identifier: String, val phone: String, val source: String,
                   val destination: NetworkCard, val amountRial: Long) {
    var done = false
}

class Cards(val banks: List<TransferBank> = emptyList(), val cards: List<NetworkCard> = emptyList(),
            val minimumRial: Long = 0, val maximumRial: Long = 0) {
    val transfers = LinkedHashMap<String, CardTransfer>()

    fun card(number: String?) = cards.firstOrNull { it.number == number }

    fun bank(number: String) = banks.firstOrNull { number.take(6) in it.bins }

    companion object {
        fun fromSeed(dir: File): Cards =
            File(dir, "cards.json").takeIf { it.isFile }?.let { Gson().fromJson(it.readText(), Cards::class.java) } ?: Cards()
    }
}

private val PAN = Regex("\\d{16}")

/** The request that PayloadEncryptor encoded ({"payload": Base64 of the JSON}). */
private fun Call.payload(): JsonObject {
    val body = request.body.readUtf8().takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject }
    val encoded = body?.get("payload")?.asString ?: return JsonObject()
    return JsonParser.parseString(String(Base64.getDecoder().decode(encoded), Charsets.UTF_8)).asJsonObject
}

private fun JsonObject.text(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString?.trim() ?: ""

/** A refused transfer step: its code (005 card details refused, 051 not enough money) and why. */
private fun declined(code: String, message: String) =
    json(mapOf("success" to false, "error" to code, "description" to message), 400)

/** An IBAN as IR and 24 digits whose check digits hold (ISO 13616, mod 97). */
private fun validIban(iban: String): Boolean =
    Regex("IR\\d{24}").matches(iban) && BigInteger(iban.drop(4) + "1827" + iban.substring(2, 4)).mod(BigInteger("97")) == BigInteger.ONE

fun Routes.cards() {
    val cards = state.cards

    on("GET", "services/availableBanks", protected = true) { _ ->
        json(mapOf("success" to true, "data" to cards.banks))
    }

    // A transfer begun: both cards, the source's bank one that the service takes, the amount within bounds.
    on("POST", "transaction/{secret}", protected = true) { call ->
        val p = call.payload()
        val source = p.text("sourcePan")
        val amount = p.text("amount").toLongOrNull() ?: 0
        val destination = cards.card(p.text("destinationPan"))
        when {
            !PAN.matches(source) || !PAN.matches(p.text("destinationPan")) -> fail(400, "A card number has 16 digits")
            cards.bank(source) == null -> fail(400, "The source card's bank is not served")
            destination == null -> fail(404, "No card has the number ${p.text("destinationPan")}")
            source == destination.number -> fail(400, "The source and destination cards are the same")
            amount < cards.minimumRial || amount > cards.maximumRial ->
                fail(400, "An amount from ${cards.minimumRial} to ${cards.maximumRial} rial")
            else -> {
                val t = CardTransfer(UUID.randomUUID().toString().replace("-", "").take(12), call.user.phone,
                    source, destination, amount)
                cards.transfers[t.identifier] = t
                json(mapOf("success" to true, "data" to mapOf("identifier" to t.identifier, "sourcePan" to source,
                    "destinationPan" to destination.number, "destinationOwner" to destination.owner,
                    "amount" to amount.toString())))
            }
        }
    }

    /** The caller's transfer named by the query's identifier, not done yet. */
    fun Call.transfer() = cards.transfers[query("identifier")]?.takeIf { it.phone == user.phone && !it.done }

    // The dynamic PIN (the source card's second password, for its transfers until used), texted as a sign-in code is.
    on("PATCH", "transaction/{secret}", protected = true) { call ->
        val t = call.transfer() ?: return@on fail(404, "No such transfer")
        if (call.payload().text("sourcePan") != t.source) return@on fail(400, "Not this transfer's card")
        state.sendCode(call.user.phone, "transfer:${t.source}")
        ok("The dynamic PIN was texted to you")
    }

    // The transfer done: the texted PIN and the source card's CVV2, then its balance.
    on("PUT", "transaction/{secret}", protected = true) { call ->
        val t = call.transfer() ?: return@on fail(404, "No such transfer")
        val p = call.payload()
        val source = cards.card(t.source)
        when {
            p.text("sourcePan") != t.source || p.text("destinationPan") != t.destination.number ->
                fail(400, "Not this transfer's cards")
            state.takeCode(call.user.phone, "transfer:${t.source}", p.text("pin2")) == null ->
                declined("005", "The dynamic PIN is wrong or has expired")
            source != null && p.text("cvv2") != source.cvv2 -> declined("005", "The CVV2 is wrong")
            source != null && source.balanceRial < t.amountRial -> declined("051", "Not enough money on the card")
            else -> {
                t.done = true
                source?.let { it.balanceRial -= t.amountRial }
                t.destination.balanceRial += t.amountRial
                val txn = Txn(t.identifier, t.phone, "cardToCard", "Card to card", t.amountRial, t.destination.number,
                    mapOf("isSummaryResult" to true, "details" to mapOf("source" to t.source,
                        "destination" to t.destination.number, "owner" to t.destination.owner))) {}
                state.payments.transactions[txn.id] = txn
                state.payments.settle(txn, true, "card")
                json(mapOf("success" to true, "transaction" to transactionJson(txn)))
            }
        }
    }

    // A transfer that the source bank's own screen makes: a transaction that its gateway session settles.
    on("POST", "transaction/transferMoney/cardToCard/blind", protected = true) { call ->
        val id = UUID.randomUUID().toString().replace("-", "").take(12)
        state.payments.transactions[id] = Txn(id, call.user.phone, "cardToCard", "Card to card", 0, id, emptyMap()) {}
        json(mapOf("success" to true, "data" to mapOf("transactionId" to id)))
    }

    // The user's IBANs: added, or an existing one's names changed.
    fun saveIban(call: Call, edit: Boolean): okhttp3.mockwebserver.MockResponse {
        val iban = call.field("iban")
        val list = state.wallet.ibans.getOrPut(call.user.phone) { mutableListOf() }
        val index = list.indexOfFirst { it.iban == iban }
        return when {
            !validIban(iban) -> fail(400, "An IBAN is IR and 24 digits")
            call.field("fname").isEmpty() || call.field("lname").isEmpty() -> fail(400, "Enter the owner's name")
            edit && index < 0 -> fail(404, "$iban is not one of your IBANs")
            !edit && index >= 0 -> fail(400, "$iban is already saved")
            else -> {
                val saved = Iban(iban, call.field("fname"), call.field("lname"), call.field("bank"))
                if (edit) list[index] = saved else list += saved
                ok(if (edit) "The IBAN was updated" else "The IBAN was saved")
            }
        }
    }
    on("POST", "user/bank/iban", protected = true) { call -> saveIban(call, false) }
    on("PUT", "user/bank/iban", protected = true) { call -> saveIban(call, true) }
}
