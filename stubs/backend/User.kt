/*
 * Part of the backend stand-in (see Backend.kt): the signed-in user's own data, with the wallet.
 */
package backend

import backend.Routes.Companion.json

fun Routes.user() {
    on("GET", "user/info", protected = true) { call ->
        json(mapOf("success" to true, "data" to accountJson(call.user)))
    }
}

/** The Account model: the wallet is kept in rial and shown in toman (rial / 10). */
fun accountJson(a: Account): Map<String, Any?> {
    val available = a.walletRial - a.blockedRial
    return mapOf(
        "mobile" to a.phone,
        "number" to a.phone,
        "firstName" to a.firstName,
        "lastName" to a.lastName,
        "name" to listOfNotNull(a.firstName, a.lastName).joinToString(" "),
        "hasPassword" to (a.password != null),
        "identifierCode" to a.identifierCode,
        "verificationStatus" to a.verificationStatus,
        "wallet" to mapOf("balance" to a.walletRial / 10, "amount" to a.walletRial / 10, "credit" to available),
        "credit" to mapOf("toman" to available / 10, "rial" to available, "blockedRial" to a.blockedRial),
    )
}
