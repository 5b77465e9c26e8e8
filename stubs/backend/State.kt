/*
 * Part of the backend stand-in (see Backend.kt): what the server holds (accounts, texted codes,
 * sessions, devices), first read from the seed files in stubs/backend/seed.
 */
package backend

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.security.SecureRandom
import java.util.UUID

/** The server's settings, from seed/app.json; a test may change them (e.g. the minimum version). */
class AppConfig(
    var latestVersion: String = "",
    var minimumVersion: String = "",
    var updateMessage: String = "",
    var storeLink: String = "",
    var fallbackLink: String = "",
    var tokenLifetimeSeconds: Long = 0,
    var codeLifetimeSeconds: Long = 0,
    var codeLength: Int = 0,
    var referrerEnabled: Boolean = false,
    var minPasswordLength: Int = 0,
)

/** A user; seed/accounts.json holds the first ones, sign-up adds more. Money is kept in rial. */
class Account(
    val phone: String = "",
    var password: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var blocked: Boolean = false,
    var verificationRequired: Boolean = false,
    var verificationStatus: Int = 0,
    var identifierCode: String = "",
    var referrer: String? = null,
    var walletRial: Long = 0,
    var blockedRial: Long = 0,
    var unreadMessages: Int = 0,
    /** The user's level's title and score, as the profile header shows them (user/roles/my). */
    var level: String? = null,
    var score: Int = 0,
    /** The user's refer ids (user ids), which friends are invited with. */
    var referIds: MutableList<String> = mutableListOf(),
    /** The user's own messages (user/message), oldest first; a message's sender names who sent it. */
    val messages: MutableList<ChannelMessage> = mutableListOf(),
)

class Code(val code: String, val purpose: String, val expiresAt: Long, val referId: String?)

class Session(val phone: String, val refreshToken: String, val tokenType: String, var expiresAt: Long)

class Device(val uniqueId: String, var version: String, var notificationId: String? = null,
             var provider: String? = null, var bundleId: String? = null,
             var distributionChannel: String? = null, var phone: String? = null)

/**
 * A showcase element of a section; picture is a file name in the seed's files folder. A service tile
 * (type "service") carries its line in buttonText and its link in action ({"uri", "params"}).
 */
class Element(val id: String = "", val title: String = "", val type: String = "", val priority: Int = 0,
              val picture: String? = null, val buttonText: String = "", val action: Map<String, Any>? = null,
              val markupKey: String = "")

class State(val config: AppConfig, seedAccounts: List<Account>,
            val elements: Map<String, List<Element>> = emptyMap(), val files: File? = null,
            val channels: List<Channel> = emptyList(), val shop: Shop = Shop(),
            val bills: Bills = Bills(emptyMap()), val account: AccountState = AccountState(),
            val wallet: WalletState = WalletState(), val markups: Map<String, List<Any>> = emptyMap(),
            val topups: Topups = Topups(), val cards: Cards = Cards()) {
    val accounts = LinkedHashMap<String, Account>().apply { seedAccounts.forEach { put(it.phone, it) } }
    val codes = HashMap<String, Code>()
    val sessions = HashMap<String, Session>()
    val devices = HashMap<String, Device>()
    val payments = Payments()
    val flights = Flights.load(files)
    val dana = Dana.load(files)
    val charity = Charities.load(files)
    val vehicle = Vehicle.load(files)
    val bazaar = Bazaar.load(files)
    private val random = SecureRandom()

    /** Texts a new code of the configured length to the phone (printed); it replaces an earlier one. */
    fun sendCode(phone: String, purpose: String, referId: String? = null): Code {
        val digits = (1..config.codeLength).map { random.nextInt(10) }.joinToString("")
        val code = Code(digits, purpose, now() + config.codeLifetimeSeconds * 1000, referId)
        codes[phone] = code
        println("backend: SMS to $phone: $digits")
        return code
    }

    /** Uses up the phone's code when it matches, is for this purpose and has not expired. */
    fun takeCode(phone: String, purpose: String, given: String): Code? {
        val code = codes[phone] ?: return null
        if (code.purpose != purpose || code.code != given || code.expiresAt < now()) return null
        codes.remove(phone)
        return code
    }

    fun newSession(phone: String): Pair<String, Session> {
        val token = UUID.randomUUID().toString().replace("-", "")
        val session = Session(phone, UUID.randomUUID().toString(), "Bearer",
            now() + config.tokenLifetimeSeconds * 1000)
        sessions[token] = session
        return token to session
    }

    /** The live session that the header "<tokenType> <accessToken>" names, or null. */
    fun session(header: String?): Session? {
        val parts = header?.trim()?.split(' ')?.filter { it.isNotEmpty() } ?: return null
        if (parts.size != 2) return null
        val session = sessions[parts[1]] ?: return null
        if (session.tokenType != parts[0] || session.expiresAt < now() || accounts[session.phone] == null) return null
        return session
    }

    /** Ends the phone's sessions now, as when their tokens run out. */
    fun expireSessions(phone: String) {
        sessions.values.filter { it.phone == phone }.forEach { it.expiresAt = 0 }
    }

    fun now() = System.currentTimeMillis()

    companion object {
        private val gson = Gson()

        fun fromSeed(dir: File): State = State(
            gson.fromJson(File(dir, "app.json").readText(), AppConfig::class.java),
            gson.fromJson(File(dir, "accounts.json").readText(),
                object : TypeToken<List<Account>>() {}.type),
            gson.fromJson(File(dir, "elements.json").readText(),
                object : TypeToken<Map<String, List<Element>>>() {}.type),
            File(dir, "files"),
            File(dir, "channels.json").takeIf { it.isFile }?.let {
                gson.fromJson<List<Channel>>(it.readText(), object : TypeToken<List<Channel>>() {}.type)
            }.orEmpty(),
            shop = Shop.fromSeed(dir),
            bills = Bills.fromSeed(dir),
            account = AccountState.read(File(dir, "account.json")),
            wallet = WalletState.fromSeed(File(dir, "wallet.json")),
            topups = Topups.fromSeed(dir),
            cards = Cards.fromSeed(dir),
            markups = gson.fromJson(File(dir, "markups.json").readText(),
                object : TypeToken<Map<String, List<Any>>>() {}.type),
        )
    }
}
