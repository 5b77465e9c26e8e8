/*
 * Part of the backend stand-in (see Backend.kt): the wallet and the income. Each user's wallet
 * history (profits from invitees, withdrawals, transfers), its daily profits, withdrawals to the
 * user's IBANs, transfers between users by wallet address or phone (the receiver's balance rises),
 * which of a user's contacts use the app, the user's refer ids, the friends pre-registered with
 * them and which of those have signed up since. The balance is the account's walletRial.
 * First read from seed/wallet.json.
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import backend.Routes.Companion.ok
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One row of a wallet's history; [amountRial] is negative for money that went out. */
class WalletEntry(val phone: String = "", val kind: String = "", val title: String = "", val amountRial: Long = 0,
                  val time: Long = 0, val party: String? = null, val daysAgo: Int = 0)

class Iban(val iban: String = "", val firstName: String = "", val lastName: String = "", val bankName: String = "",
           val cardNumber: String = "")

class Withdrawal(val id: String, val phone: String, val iban: String, val amountRial: Long, var status: String = "queued")

class PreregisteredFriend(val inviter: String, val phone: String, val name: String, val referId: String)

class WalletState(
    /** Each user's 16-digit wallet address; one is made for a user who has none when it is first needed. */
    val addresses: MutableMap<String, String> = mutableMapOf(),
    val ibans: MutableMap<String, MutableList<Iban>> = mutableMapOf(),
    val entries: MutableList<WalletEntry> = mutableListOf(),
) {
    val withdrawals = mutableListOf<Withdrawal>()
    val preregistered = mutableListOf<PreregisteredFriend>()
    @Transient private val random = SecureRandom()

    fun address(phone: String): String = addresses.getOrPut(phone) {
        generateSequence { (1..16).map { random.nextInt(10) }.joinToString("") }.first { it !in addresses.values }
    }

    /** The user's history, newest first. */
    fun history(phone: String) = entries.filter { it.phone == phone }.sortedByDescending { it.time }

    fun add(phone: String, kind: String, title: String, amountRial: Long, party: String? = null) =
        WalletEntry(phone, kind, title, amountRial, System.currentTimeMillis(), party).also { entries += it }

    companion object {
        private const val DAY = 24 * 60 * 60 * 1000L

        /** The seed's entries give their age in days (daysAgo); they are placed that many days before now. */
        fun fromSeed(file: File): WalletState {
            if (!file.isFile) return WalletState()
            val seed = Gson().fromJson(file.readText(), WalletState::class.java)
            val now = System.currentTimeMillis()
            val entries = seed.entries.mapIndexed { i, e ->
                WalletEntry(e.phone, e.kind, e.title, e.amountRial, now - e.daysAgo * DAY - i * 1000L, e.party)
            }
            return WalletState(seed.addresses.toMutableMap(), seed.ibans.mapValues { it.value.toMutableList() }.toMutableMap(),
                entries.toMutableList())
        }
    }
}

private const val PAGE = 10
private val dateFormat get() = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US)
private val dayFormat get() = SimpleDateFormat("yyyy/MM/dd", Locale.US)

/** A phone as the app's users are kept (09xxxxxxxxx): "+98 912 ..." and "98912..." give "0912...". */
fun normalizePhone(phone: String?): String {
    val digits = phone.orEmpty().filter { it.isDigit() }
    return when {
        digits.startsWith("98") && digits.length == 12 -> "0" + digits.drop(2)
        digits.length == 10 && digits.startsWith("9") -> "0$digits"
        else -> digits
    }
}

fun Account.fullName() = listOfNotNull(firstName, lastName).joinToString(" ")

private fun Account.availableRial() = walletRial - blockedRial

/** A row of the wallet lists (app.model.CreditData): type 1 is a wallet row. */
private fun entryJson(e: WalletEntry) = mapOf(
    "type" to 1, "title" to e.title, "date" to dateFormat.format(Date(e.time)),
    "amount" to mapOf("value" to e.amountRial), "isIncome" to (e.amountRial > 0), "isOutgoing" to (e.amountRial < 0),
    "profit" to mapOf("info" to mapOf("name" to (e.party ?: "-"))),
)

private fun page(items: List<WalletEntry>, page: Int, size: Int) =
    json(mapOf("success" to true, "data" to mapOf("items" to items.drop(page * size).take(size).map(::entryJson))))

private fun Call.jsonBody(): JsonObject =
    request.body.readUtf8().takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()

/** The wallet's part of user/info: its IBANs, and the income earned and withdrawn in all (rial). */
fun Routes.walletInfo(a: Account): Map<String, Any?> {
    val history = state.wallet.history(a.phone)
    return mapOf(
        "cards" to state.wallet.ibans[a.phone].orEmpty(),
        "summary" to mapOf(
            "total" to history.filter { it.kind == "profit" }.sumOf { it.amountRial },
            "withdrawal" to -history.filter { it.kind == "withdrawal" }.sumOf { it.amountRial },
        ),
    )
}

fun Routes.wallet() {
    val wallet = state.wallet

    // All of the wallet's history, newest first, PAGE rows a page (page counts from 0).
    on("GET", "user/wallet/details", protected = true) { call ->
        page(wallet.history(call.user.phone), call.query("page")?.toIntOrNull() ?: 0, PAGE)
    }

    // The latest income (profits), a page of numberInPage rows.
    on("GET", "user/wallet/latest", protected = true) { call ->
        page(wallet.history(call.user.phone).filter { it.kind == "profit" }, call.query("page")?.toIntOrNull() ?: 0,
            call.query("numberInPage")?.toIntOrNull() ?: PAGE)
    }

    // The profit of count days from day index (0 today, 1 yesterday, ...), one row a day, back to the
    // first day the wallet has a profit; past that, an empty list.
    on("GET", "user/wallet/overalldaily", protected = true) { call ->
        val profits = wallet.history(call.user.phone).filter { it.kind == "profit" }
        val today = System.currentTimeMillis() / DAY_MS
        val oldest = profits.maxOfOrNull { today - it.time / DAY_MS } ?: -1
        val from = call.query("index")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val count = call.query("count")?.toIntOrNull()?.coerceAtLeast(1) ?: 7
        val days = (from until from + count).filter { it <= oldest }.map { d ->
            mapOf("label" to dayFormat.format(Date((today - d) * DAY_MS)), "dayOffset" to -d, "index" to d,
                "amount" to profits.filter { today - it.time / DAY_MS == d.toLong() }.sumOf { it.amountRial })
        }
        json(mapOf("success" to true, "dailyProfits" to days))
    }

    // A withdrawal to one of the user's IBANs: queued, and taken from the balance at once.
    on("POST", "transaction/credit/withdrawal", protected = true) { call ->
        val user = call.user
        val amount = call.field("amountRial").toLongOrNull() ?: 0
        val iban = call.field("iban")
        when {
            wallet.ibans[user.phone].orEmpty().none { it.iban == iban } -> fail(400, "$iban is not one of your IBANs")
            amount <= 0 -> fail(400, "Enter the amount to withdraw")
            amount > user.availableRial() -> fail(400, "The amount is more than your balance")
            else -> {
                user.walletRial -= amount
                val w = Withdrawal("W" + (wallet.withdrawals.size + 1), user.phone, iban, amount)
                wallet.withdrawals += w
                wallet.add(user.phone, "withdrawal", "Withdrawal to $iban", -amount)
                ok("The withdrawal is queued", "data" to mapOf("id" to w.id, "status" to w.status))
            }
        }
    }

    // Credit to another user, named by wallet address (16 digits) or phone; the receiver's balance rises.
    on("POST", "transaction/credit/transfer", protected = true) { call ->
        val user = call.user
        val body = call.jsonBody()
        val amount = body.get("amountRial")?.asLong ?: 0
        val to = body.get("destinationWallet")?.asString.orEmpty().trim()
        val receiver = if (to.length == 16 && to.all { it.isDigit() })
            wallet.addresses.entries.firstOrNull { it.value == to }?.let { state.accounts[it.key] }
        else state.accounts[normalizePhone(to)]
        when {
            receiver == null -> fail(404, "No wallet has the address or phone $to")
            receiver.phone == user.phone -> fail(400, "Choose another user's wallet")
            amount <= 0 -> fail(400, "Enter the amount to transfer")
            amount > user.availableRial() -> fail(400, "The amount is more than your balance")
            else -> {
                user.walletRial -= amount
                receiver.walletRial += amount
                val sent = wallet.add(user.phone, "transfer", "Credit transfer", -amount, receiver.fullName())
                wallet.add(receiver.phone, "transfer", "Credit transfer", amount, user.fullName())
                val transaction = mapOf(
                    "id" to "T${sent.time}", "identifier" to "T${sent.time}", "title" to sent.title,
                    "description" to "To ${receiver.fullName()}", "amount" to (amount / 10).toString(),
                    "date" to dateFormat.format(Date(sent.time)), "trackingCode" to "${sent.time % 1_000_000_000}",
                    "status" to mapOf("label" to "Done", "successful" to true),
                    "details" to mapOf("party" to mapOf("name" to receiver.fullName(),
                        "address" to wallet.address(receiver.phone), "phone" to receiver.phone)),
                )
                json(mapOf("success" to true, "info" to "", "data" to mapOf(
                    "amountRial" to amount, "transactions" to listOf(transaction))))
            }
        }
    }

    // Which of the sent contacts use the app (not the user), with their wallet address.
    on("POST", "user/checkMyContacts", protected = true) { call ->
        val numbers = call.jsonBody().getAsJsonArray("numbers")?.map { it.asJsonObject } ?: emptyList()
        val users = numbers.mapNotNull { n ->
            val account = state.accounts[normalizePhone(n.get("phone")?.asString)]
            if (account == null || account.phone == call.user.phone) null
            else mapOf("number" to account.phone, "name" to (n.get("name")?.asString ?: account.fullName()),
                "isUser" to true, "walletAddress" to wallet.address(account.phone))
        }.distinctBy { it["number"] }
        json(mapOf("success" to true, "data" to mapOf("resultUsers" to users)))
    }

    // The user's refer ids, each with the user's identifier code, which an invitation carries.
    on("GET", "user/myReferIds", protected = true) { call ->
        json(mapOf("success" to true, "invitees" to call.user.referIds.map { mapOf("id" to it, "code" to call.user.identifierCode) }))
    }

    // Pre-registers invited contacts under one of the user's refer ids. A number that is not a mobile
    // number, already uses the app, or was pre-registered before is refused, with why.
    on("POST", "user/preregisterFriends", protected = true) { call ->
        val body = call.jsonBody()
        val referId = body.get("referid")?.asString.orEmpty()
        if (referId !in call.user.referIds) return@on fail(400, "$referId is not one of your ids")
        val successful = mutableListOf<Map<String, String>>()
        val unsuccessful = mutableListOf<Map<String, String>>()
        body.getAsJsonArray("numbers")?.map { it.asJsonObject }?.forEach { n ->
            val name = n.get("name")?.asString.orEmpty()
            val phone = normalizePhone(n.get("phone")?.asString)
            val why = when {
                !Regex("09\\d{9}").matches(phone) -> "Not a mobile number"
                state.accounts.containsKey(phone) -> "Already uses the app"
                wallet.preregistered.any { it.phone == phone } -> "Already invited"
                else -> null
            }
            if (why == null) {
                wallet.preregistered += PreregisteredFriend(call.user.phone, phone, name, referId)
                successful += mapOf("title" to "$name $phone".trim())
            } else unsuccessful += mapOf("title" to "$name $phone".trim(), "description" to why)
        }
        json(mapOf("success" to true, "data" to mapOf("successful" to successful, "unsuccessful" to unsuccessful)))
    }

    // The friends the user pre-registered: how many, how many have since signed up, and a page of them
    // (page from 0, numberInPage long), each with the id it was made under.
    on("GET", "user/preregisterFriends", protected = true) { call ->
        val friends = wallet.preregistered.filter { it.inviter == call.user.phone }
        val size = call.query("numberInPage")?.toIntOrNull() ?: PAGE
        json(mapOf("success" to true, "data" to mapOf("invitedFriends" to friends.size,
            "registeredFriends" to friends.count { state.accounts.containsKey(it.phone) },
            "items" to friends.drop((call.query("page")?.toIntOrNull() ?: 0) * size).take(size).map(::friendJson))))
    }

    // A page (from 0) of the pre-registered friends who have since signed up.
    on("GET", "user/registeredByPreRegistration", protected = true) { call ->
        val registered = wallet.preregistered.filter { it.inviter == call.user.phone && state.accounts.containsKey(it.phone) }
        json(mapOf("success" to true, "data" to registered.drop((call.query("page")?.toIntOrNull() ?: 0) * PAGE).take(PAGE).map(::friendJson)))
    }
}

private fun friendJson(f: PreregisteredFriend) = mapOf("id" to f.referId, "phone" to f.phone)

private const val DAY_MS = 24 * 60 * 60 * 1000L
