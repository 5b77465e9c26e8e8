/*
 * Part of the backend stand-in (see Backend.kt): the signed-in user's own data, with the wallet.
 */
package backend

import backend.Routes.Companion.json

fun Routes.user() {
    on("GET", "user/info", protected = true) { call ->
        json(mapOf("success" to true, "data" to accountJson(call.user)))
    }

    // The user's level and score, in the app's AccountSection.Data.Group form.
    on("GET", "user/roles/my", protected = true) { call ->
        json(mapOf("success" to true, "data" to mapOf("section" to
            mapOf("level" to mapOf("title" to call.user.level), "score" to call.user.score))))
    }
}

/**
 * The Account model (userdata.Account): the id is the order of sign-up; the wallet is kept in rial
 * and its balance shown in toman (rial / 10); credit is what is not blocked; the badge counts the
 * unread messages.
 */
fun Routes.accountJson(a: Account): Map<String, Any?> {
    val available = a.walletRial - a.blockedRial
    return mapOf(
        "id" to (state.accounts.keys.indexOf(a.phone) + 1).toString(),
        "name" to listOfNotNull(a.firstName, a.lastName).joinToString(" "),
        "mobile" to a.phone,
        "number" to a.phone,
        "credit" to mapOf("toman" to available / 10, "blockedRial" to a.blockedRial),
        "wallet" to mapOf("balance" to a.walletRial / 10, "credit" to available),
        "verificationStatus" to a.verificationStatus,
        // The app reads identifierCode as the inviter's code the user entered (IdentifierCodeActivity).
        "identifierCode" to a.referrer,
        "phoneNumbers" to state.account.favoritesOf(a.phone),
        "hasPassword" to (a.password != null),
        "badge" to mapOf("count" to a.unreadMessages),
        "firstName" to a.firstName,
        "lastName" to a.lastName,
    ) + walletInfo(a)
}
