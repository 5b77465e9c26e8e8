/*
 * Part of the backend stand-in (see Backend.kt): the elements (slides, banners) of a section, as
 * services/elements/{section} serves them (one by its id: services/elements/one/{id}), the picture
 * files their links point to, and the markups (the guides and help texts that the screens show by
 * key, from seed/markups.json).
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.io.File

/** The address of [name], a file of seed/files, as files/{name} serves it to [call]'s sender. */
fun file(call: Call, name: String?) = name?.let { "${call.request.requestUrl!!.resolve("/api/files/")}$it" }

/** [e] as the app's ElementsResponse.Element reads it. */
private fun elementJson(call: Call, e: Element) = mapOf("id" to e.id, "title" to e.title, "priority" to e.priority,
    "picture" to mapOf("url" to file(call, e.picture).orEmpty()),
    "buttonText" to e.buttonText, "action" to e.action, "markupKey" to e.markupKey)

fun Routes.elements() {
    // The section's elements of the asked type (all when none is sent), highest priority first.
    on("GET", "services/elements/{section}") { call ->
        val type = call.query("type")
        val list = state.elements[call.path.getValue("section")].orEmpty()
            .filter { type == null || it.type == type }
            .sortedByDescending { it.priority }
            .map { elementJson(call, it) }
        json(mapOf("success" to true, "data" to mapOf("elements" to list)))
    }

    // One element by its id, from whichever section holds it.
    on("GET", "services/elements/one/{id}") { call ->
        val element = state.elements.values.flatten().firstOrNull { it.id == call.path["id"] }
            ?: return@on fail(404, "No element ${call.path["id"]}")
        json(mapOf("success" to true, "data" to elementJson(call, element)))
    }

    on("GET", "files/{name}") { call ->
        val file = File(state.files, call.path.getValue("name"))
        if (!file.isFile) return@on fail(404, "No file ${file.name}")
        MockResponse().setHeader("Content-Type", java.net.URLConnection.guessContentTypeFromName(file.name) ?: "image/png").setBody(Buffer().write(file.readBytes()))
    }

    on("GET", "services/markup/{key}") { call ->
        val items = state.markups[call.path.getValue("key")] ?: return@on fail(404, "No markup ${call.path["key"]}")
        json(mapOf("success" to true, "data" to mapOf("markups" to items)))
    }
}
