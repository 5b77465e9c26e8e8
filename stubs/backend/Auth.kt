/*
 * Part of the backend stand-in (see Backend.kt): sign-up and sign-in, by a texted code (OTP) or by
 * password, and the password reset by a texted code. Backend.sms(phone) reads the last code sent.
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import backend.Routes.Companion.ok
import okhttp3.mockwebserver.MockResponse
import java.util.Calendar

private val MOBILE = Regex("09\\d{9}")

fun Routes.auth() {
    on("GET", "auth/preRegistration/checkNumber/{mobileNumber}") { call ->
        val phone = call.path.getValue("mobileNumber")
        if (!MOBILE.matches(phone)) return@on badPhone()
        val a = state.accounts[phone]
        json(mapOf("success" to true, "info" to "", "data" to mapOf(
            "isRegistered" to (a != null),
            "isBanned" to (a?.blocked == true),
            "hasPassword" to (a?.password != null),
            "isVerificationRequired" to (a?.verificationRequired == true),
            "isReferrerEnabled" to (a == null && state.config.referrerEnabled),
            "referId" to a?.referrer,
        )))
    }

    on("POST", "auth/register") { call ->
        val phone = call.field("phone")
        val password = call.field("password")
        val referId = call.field("referid")
        when {
            !MOBILE.matches(phone) -> badPhone()
            state.accounts.containsKey(phone) -> fail(400, "$phone is already registered")
            password.length < state.config.minPasswordLength -> shortPassword()
            referId.isNotEmpty() && referrer(referId) == null -> unknownReferrer(referId)
            else -> {
                state.accounts[phone] = newAccount(phone, referId, password)
                ok("$phone is registered; sign in with your password")
            }
        }
    }

    on("POST", "v2/auth/otp") { call ->
        val phone = call.field("phone")
        val referId = call.field("referid")
        when {
            !MOBILE.matches(phone) -> badPhone()
            state.accounts[phone]?.blocked == true -> blocked()
            referId.isNotEmpty() && referrer(referId) == null -> unknownReferrer(referId)
            else -> {
                val code = state.sendCode(phone, "login", referId.ifEmpty { null })
                ok("A ${code.code.length}-digit code was sent to $phone",
                    "data" to mapOf("expiresIn" to state.config.codeLifetimeSeconds, "codeLength" to code.code.length))
            }
        }
    }

    // Signs in with the texted code; a number not yet known becomes a new account.
    on("POST", "v2/auth/otp/login") { call ->
        val phone = call.field("phone")
        val code = state.takeCode(phone, "login", call.field("otp"))
            ?: return@on fail(400, "The code is wrong or has expired")
        val account = state.accounts.getOrPut(phone) { newAccount(phone, code.referId, null) }
        if (account.blocked) return@on blocked()
        json(mapOf("success" to true, "info" to "Welcome ${account.firstName ?: phone}", "data" to tokens(phone)))
    }

    on("POST", "auth/login") { call ->
        val phone = call.field("phone")
        val account = state.accounts[phone]
        when {
            account == null || account.password == null || account.password != call.field("password") ->
                fail(400, "The phone number or the password is wrong")
            account.blocked -> blocked()
            else -> json(tokens(phone))
        }
    }

    on("POST", "auth/password/forgot") { call ->
        val phone = call.field("phone")
        val account = state.accounts[phone]
        when {
            account == null -> fail(404, "$phone is not registered")
            account.blocked -> blocked()
            else -> {
                val code = state.sendCode(phone, "reset")
                ok("A ${code.code.length}-digit reset code was sent to $phone")
            }
        }
    }

    // Sets the new password with the reset code; the sessions signed in before end.
    on("PUT", "auth/password/change/token") { call ->
        val phone = call.field("phone")
        val password = call.field("password")
        if (password.length < state.config.minPasswordLength) return@on shortPassword()
        state.takeCode(phone, "reset", call.field("token"))
            ?: return@on fail(400, "The code is wrong or has expired")
        state.accounts.getValue(phone).password = password
        state.expireSessions(phone)
        ok("The password of $phone was changed")
    }
}

private fun Routes.tokens(phone: String): Map<String, String> {
    val (token, session) = state.newSession(phone)
    return mapOf(
        "access_token" to token,
        "refresh_token" to session.refreshToken,
        "expires_in" to state.config.tokenLifetimeSeconds.toString(),
        "token_type" to session.tokenType,
    )
}

/** The account whose invitation code, or one of whose referral IDs, this is. */
private fun Routes.referrer(referId: String): Account? = state.accounts.values.firstOrNull {
    it.identifierCode.equals(referId, ignoreCase = true) || it.referIds.any { id -> id.equals(referId, ignoreCase = true) }
}

/**
 * A new account; one invited becomes its inviter's invitee under the ID used (as the inviter spells it),
 * dated now (Persian date and time, as the invitee lists read it).
 */
private fun Routes.newAccount(phone: String, referId: String?, password: String?): Account {
    val owner = referId?.let { referrer(it) }
    if (owner != null) state.account.invitees += Invitee(phone, owner = owner.phone,
        referId = owner.referIds.firstOrNull { it.equals(referId, ignoreCase = true) } ?: owner.identifierCode,
        date = "%s %tR".format(today(), Calendar.getInstance()))
    return Account(
        phone = phone,
        password = password,
        identifierCode = "U" + phone.takeLast(6),
        referrer = owner?.identifierCode,
    )
}

private fun badPhone(): MockResponse = fail(400, "Enter an 11-digit mobile number starting with 09")
private fun blocked(): MockResponse = fail(403, "This account is blocked")
private fun Routes.shortPassword(): MockResponse =
    fail(400, "The password needs at least ${state.config.minPasswordLength} characters")
private fun unknownReferrer(referId: String): MockResponse = fail(400, "No user has the code $referId")
