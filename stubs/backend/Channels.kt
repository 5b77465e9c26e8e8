/*
 * Part of the backend stand-in (see Backend.kt): the message channels of the notifications tab, as
 * services/channels pages them (seed/channels.json).
 */
package backend

import backend.Routes.Companion.json
import com.google.gson.JsonParser

/** A message channel; lastTime is when its latest message came (ms), unread how many of them are unread. */
class Channel(val id: String = "", val title: String = "", val category: String = "",
              val posterView: String = "", val lastTime: Long = 0, val unread: Int = 0)

fun Routes.channels() {
    // Body {offset, limit}: offset counts pages from 0 (the app asks page after page), limit is the page
    // size. Newest channel first; an empty page ends the list.
    on("POST", "services/channels", protected = true) { call ->
        val body = call.request.body.readUtf8()
        val page = if (body.isBlank()) null else JsonParser.parseString(body).asJsonObject
        val offset = page?.get("offset")?.asInt?.coerceAtLeast(0) ?: 0
        val limit = page?.get("limit")?.asInt?.coerceAtLeast(1) ?: 5
        val items = state.channels.sortedByDescending { it.lastTime }
            .drop(offset * limit).take(limit)
            .map { c ->
                mapOf("id" to c.id, "title" to c.title, "category" to c.category, "posterView" to c.posterView,
                    "lastTime" to c.lastTime, "unread" to mapOf("status" to c.unread))
            }
        json(mapOf("success" to true, "content" to mapOf("items" to items)))
    }
}
