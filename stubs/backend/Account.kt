/*
 * Part of the backend stand-in (see Backend.kt): the user's own account. The name, the inviter's
 * code, the password (change, or set by a texted code), the saved (favourite) numbers, the user's
 * own refer ids (on the Account) and the invitees, the identity verification with its texted code, and
 * sign-out. Its first data is seed/account.json.
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import backend.Routes.Companion.ok
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.Calendar

/** A saved number, in the app's InputEvent form. */
class Favorite(var id: String = "", var name: String? = null, var phoneNumber: String = "",
               var type: String? = null, var operator: String? = null)

/** Someone who signed up with one of the [owner]'s refer ids (or their code); [deleted] once that id was removed. */
class Invitee(val phone: String = "", val name: String = "", val referId: String = "", val owner: String = "",
              val date: String = "", var deleted: Boolean = false)

/** What the user sent for the identity verification; the texted code confirms it. */
class Verification(var firstName: String? = null, var lastName: String? = null, var nationalCode: String? = null,
                   var sheba: String? = null, var phone: String? = null, var email: String? = null,
                   var picture: String? = null, var message: String? = null)

class AccountState(
    val favorites: MutableMap<String, MutableList<Favorite>> = HashMap(),
    val invitees: MutableList<Invitee> = ArrayList(),
    val verifications: MutableMap<String, Verification> = HashMap(),
) {
    fun favoritesOf(phone: String) = favorites.getOrPut(phone) { ArrayList() }

    /** The first id F1, F2, ... that no saved number has. */
    fun newFavoriteId(): String = generateSequence(1) { it + 1 }.map { "F$it" }
        .first { id -> favorites.values.none { saved -> saved.any { it.id == id } } }

    companion object {
        fun read(file: File): AccountState =
            if (file.isFile) Gson().fromJson(file.readText(), AccountState::class.java) else AccountState()
    }
}

/** The verification states by Account.verificationStatus, lower-case as the app reads them. */
private val STATES = listOf("unverified", "verifying", "verified", "rejected", "missingdocuments")
private val REFER_ID = Regex("[A-Za-z0-9_]{5,}")
private val gson = Gson()

fun Routes.account() {
    val book = state.account

    // Ends the session the request was made with.
    on("POST", "auth/logout", protected = true) { call ->
        val session = state.session(call.request.getHeader("Authorization"))
        state.sessions.values.remove(session)
        ok("You are signed out")
    }

    on("PUT", "user/info", protected = true) { call ->
        val name = call.field("name")
        if (name.isEmpty()) return@on fail(400, "Enter your name")
        call.user.firstName = name.substringBefore(' ')
        call.user.lastName = name.substringAfter(' ', "").ifEmpty { null }
        ok("Your name was saved")
    }

    // The inviter's code, once: its owner must exist and not be the user.
    on("PUT", "user/referer", protected = true) { call ->
        val code = call.body()["refererid"]?.toString()?.trim().orEmpty()
        val owner = referrerOf(code)
        when {
            call.user.referrer != null -> fail(400, "Your inviter's code is already set")
            owner == null -> fail(400, "No user has the code $code")
            owner.phone == call.user.phone -> fail(400, "This is your own code")
            else -> {
                call.user.referrer = owner.identifierCode
                json(mapOf("success" to true, "info" to "${owner.firstName ?: code} is your inviter",
                    "data" to accountJson(call.user)))
            }
        }
    }

    on("PUT", "auth/password/change", protected = true) { call ->
        val password = call.field("password")
        when {
            call.user.password != call.field("oldpass") -> fail(400, "The current password is wrong")
            password.length < state.config.minPasswordLength -> fail(400, "The password needs at least ${state.config.minPasswordLength} characters")
            else -> ok("Your password was changed").also { call.user.password = password }
        }
    }

    // Sets a password with the code texted by v2/auth/otp.
    on("POST", "v2/auth/otp/setPassword") { call ->
        val body = call.body()
        val phone = body["phone"]?.toString().orEmpty()
        val password = body["password"]?.toString().orEmpty()
        if (password.length < state.config.minPasswordLength)
            return@on fail(400, "The password needs at least ${state.config.minPasswordLength} characters")
        state.takeCode(phone, "login", body["otp"]?.toString().orEmpty())
            ?: return@on fail(400, "The code is wrong or has expired")
        state.accounts.getValue(phone).password = password
        ok("Your password was set")
    }

    on("PUT", "user/favoriteNumbers", protected = true) { call ->
        val number = gson.fromJson(call.request.body.readUtf8(), Favorite::class.java)
        val saved = book.favoritesOf(call.user.phone)
        when {
            !Regex("0\\d{10}").matches(number.phoneNumber) -> fail(400, "Enter an 11-digit number starting with 0")
            saved.any { it.phoneNumber == number.phoneNumber } -> fail(400, "${number.phoneNumber} is already saved")
            else -> favorites(saved, number.also { it.id = book.newFavoriteId(); saved += it }, "${number.phoneNumber} was saved")
        }
    }

    // An edit keeps the number and its id, and changes the name and the operator.
    on("PATCH", "user/favoriteNumbers", protected = true) { call ->
        val number = gson.fromJson(call.request.body.readUtf8(), Favorite::class.java)
        val saved = book.favoritesOf(call.user.phone)
        val old = saved.firstOrNull { it.phoneNumber == number.phoneNumber }
            ?: return@on fail(404, "${number.phoneNumber} is not saved")
        old.name = number.name
        old.operator = number.operator ?: old.operator
        favorites(saved, old, "${old.phoneNumber} was edited")
    }

    on("DELETE", "user/favoriteNumbers", protected = true) { call ->
        val key = call.field("phoneNumber")
        val saved = book.favoritesOf(call.user.phone)
        val old = saved.firstOrNull { it.phoneNumber == key } ?: return@on fail(404, "$key is not saved")
        saved.remove(old)
        favorites(saved, old, "${old.phoneNumber} was deleted")
    }

    on("GET", "user/DetailedMyReferIds", protected = true) { call ->
        val ids = call.user.referIds
        val count = book.invitees.count { it.owner == call.user.phone && it.referId in ids }
        json(mapOf("success" to true, "data" to mapOf("data" to ids.map { mapOf("id" to it) },
            "stats" to mapOf("count" to count, "amount" to count * INVITE_REWARD))))
    }

    // A page (page from 0, numberInPage long) of the user's invitees, the newest first (of one minute, the
    // later sign-up first), named as they are now (the phone while they have no name); referId keeps those of that id.
    on("GET", "user/latestInvitees", protected = true) { call ->
        val referId = call.query("referId")
        val size = call.query("numberInPage")?.toIntOrNull() ?: 10
        val page = call.query("page")?.toIntOrNull() ?: 0
        val items = book.invitees.asReversed().filter { it.owner == call.user.phone && (referId == null || it.referId == referId) }
            .sortedByDescending { it.date }.drop(page * size).take(size)
        json(mapOf("success" to true, "data" to items.map { mapOf("id" to it.referId,
            "name" to (state.accounts[it.phone]?.fullName() ?: it.name).ifEmpty { it.phone }, "phone" to it.phone, "date" to it.date) }))
    }

    // How many invitees the user has: all, or (period=weekly) those dated in the last seven days.
    on("GET", "user/latestInviteesCount", protected = true) { call ->
        val days = if (call.query("period") == "weekly") (0..6).map { today(Calendar.getInstance().apply { add(Calendar.DATE, -it) }) } else null
        val count = book.invitees.count { it.owner == call.user.phone && (days == null || it.date.substringBefore(' ') in days) }
        json(mapOf("success" to true, "data" to mapOf("count" to count)))
    }

    // How many of the user's invitees came with ids that the user has deleted.
    on("GET", "user/invitees", protected = true) { call ->
        json(mapOf("success" to true, "data" to mapOf("count" to book.invitees.count { it.deleted && it.owner == call.user.phone })))
    }

    // A new refer id: letters, digits and _, at least 5 long, and nobody's yet.
    on("PUT", "user/referid", protected = true) { call ->
        val id = call.field("referid")
        when {
            !REFER_ID.matches(id) -> fail(400, "A user ID has at least 5 letters, digits or _")
            referrerOf(id) != null || state.accounts.values.any { a -> a.referIds.any { it.equals(id, true) } } ->
                fail(400, "$id is taken")
            else -> ok("$id is your new user ID").also { call.user.referIds += id }
        }
    }

    // Removing an id keeps its invitees, as the invitees of deleted ids.
    on("DELETE", "user/referid", protected = true) { call ->
        val id = call.field("referid")
        if (!call.user.referIds.remove(id)) return@on fail(404, "$id is not yours")
        book.invitees.filter { it.owner == call.user.phone && it.referId == id }.forEach { it.deleted = true }
        ok("$id was deleted")
    }

    on("GET", "user/invitees/deleted/all", protected = true) { call ->
        val items = book.invitees.filter { it.deleted && it.owner == call.user.phone }
        json(mapOf("success" to true, "data" to mapOf("rewards" to mapOf("items" to items.map { mapOf("phone" to it.phone) }))))
    }

    on("GET", "user/verification", protected = true) { call -> json(verificationJson(call.user)) }

    // The form's fields as multipart parts; the code to confirm them is texted to the user.
    on("PUT", "user/verification", protected = true) { call ->
        val parts = call.parts()
        val missing = listOf("firstName", "lastName", "nationalCode", "shebaNumber", "phone").filter { parts[it].isNullOrBlank() }
        if (missing.isNotEmpty()) return@on fail(400, "Fill in ${missing.joinToString()}")
        book.verifications[call.user.phone] = Verification(parts["firstName"], parts["lastName"], parts["nationalCode"],
            parts["shebaNumber"], parts["phone"], parts["email"], parts["image"])
        state.sendCode(call.user.phone, "verification")
        json(verificationJson(call.user) + ("message" to "A code was sent to ${call.user.phone}"))
    }

    on("GET", "user/verification/resendSms", protected = true) { call ->
        if (book.verifications[call.user.phone] == null) return@on fail(400, "Nothing waits for a code")
        state.sendCode(call.user.phone, "verification")
        ok("A new code was sent to ${call.user.phone}")
    }

    // The right code sends the documents for review.
    on("PATCH", "user/verification", protected = true) { call ->
        state.takeCode(call.user.phone, "verification", call.query("code").orEmpty())
            ?: return@on fail(400, "The code is wrong or has expired")
        call.user.verificationStatus = STATES.indexOf("verifying")
        book.verifications.getValue(call.user.phone).message = "Your documents are being reviewed"
        ok("Your documents were sent for review")
    }
}

/** The reward of one invitee, in toman. */
private const val INVITE_REWARD = 5000

private fun Routes.referrerOf(code: String): Account? =
    state.accounts.values.firstOrNull { it.identifierCode.equals(code, ignoreCase = true) }

private fun favorites(saved: List<Favorite>, item: Favorite, info: String) =
    json(mapOf("success" to true, "info" to info, "data" to mapOf("numbers" to saved), "item" to mapOf("value" to item)))

private fun Routes.verificationJson(a: Account): Map<String, Any?> {
    val v = state.account.verifications[a.phone]
    val status = STATES.getOrElse(a.verificationStatus) { STATES[0] }
    return mapOf("success" to true, "data" to mapOf(
        "status" to mapOf("isVerified" to (status == "verified")),
        "details" to mapOf("status" to status, "message" to v?.message),
        "info" to v?.let {
            mapOf("firstName" to it.firstName, "lastName" to it.lastName, "nationalCode" to it.nationalCode,
                "bank" to mapOf("sheba" to it.sheba), "phone" to it.phone, "mobile" to a.phone, "email" to it.email,
                "picture" to it.picture)
        }))
}

/** A JSON body as a map. */
private fun Call.body(): Map<String, Any?> =
    gson.fromJson(request.body.readUtf8(), object : TypeToken<Map<String, Any?>>() {}.type) ?: emptyMap()

/** The fields of a multipart form; a file part gives its file name. */
private fun Call.parts(): Map<String, String> {
    val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"') ?: return emptyMap()
    return request.body.readUtf8().split("--$boundary").mapNotNull { part ->
        val (head, value) = part.split("\r\n\r\n", limit = 2).takeIf { it.size == 2 } ?: return@mapNotNull null
        val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
        name to (Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: value.removeSuffix("\r\n"))
    }.toMap()
}
