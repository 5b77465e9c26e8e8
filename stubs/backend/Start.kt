/*
 * Part of the backend stand-in (see Backend.kt): what the app calls as it starts, the handshake
 * (the update check) and the registration of the device's notification id.
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import backend.Routes.Companion.ok
import java.util.UUID

fun Routes.start() {
    // The app sends its version; the answer compares it with the seed's latest and minimum ones.
    on("POST", "handshake") { call ->
        val version = call.field("version")
        if (version.isEmpty()) return@on fail(400, "The app version is missing")
        val uniqueId = call.field("uniqueId").ifEmpty { UUID.randomUUID().toString() }
        val device = state.devices.getOrPut(uniqueId) { Device(uniqueId, version) }
        device.version = version
        state.session(call.request.getHeader("Authorization"))?.let { device.phone = it.phone }
        val config = state.config
        val available = compareVersions(version, config.latestVersion) < 0
        val forced = compareVersions(version, config.minimumVersion) < 0
        json(mapOf(
            "success" to true,
            "info" to "",
            "data" to mapOf(
                "info" to mapOf(
                    "isUpdateAvailable" to available,
                    "isForced" to forced,
                    "version" to config.latestVersion,
                    "message" to if (available) config.updateMessage else "",
                    "link" to config.storeLink,
                    "url" to config.storeLink,
                    "storeLink" to config.storeLink,
                    "fallbackUrl" to config.fallbackLink,
                    "fallbackLink" to config.fallbackLink,
                ),
                "user" to mapOf("details" to mapOf("uniqueId" to uniqueId)),
            ),
        ))
    }

    // A 400 makes the app fetch a fresh token and send it again.
    on("POST", "notification/id", protected = true) { call ->
        val id = call.field("notificationId")
        val provider = call.field("provider")
        if (id.isEmpty() || provider.isEmpty()) return@on fail(400, "No notification id")
        val uniqueId = call.field("uniqueId").ifEmpty { id }
        val device = state.devices.getOrPut(uniqueId) { Device(uniqueId, "") }
        device.notificationId = id
        device.provider = provider
        device.bundleId = call.field("bundleId")
        device.distributionChannel = call.field("distributionChannel")
        device.phone = call.user.phone
        ok("Notification id registered for ${call.user.phone}")
    }
}

/** Compares dotted versions part by part as numbers ("4.10" is after "4.9"); a missing part counts as 0. */
fun compareVersions(a: String, b: String): Int {
    val x = a.split('.').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
    val y = b.split('.').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(x.size, y.size)) {
        val c = (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 })
        if (c != 0) return c
    }
    return 0
}
