/*
 * Part of the backend stand-in (see Backend.kt): the message channels of the notifications tab, as
 * services/channels pages them, and each channel's messages (services/channels/{identifier}), from
 * seed/channels.json. A message may carry a media file (a picture, video or audio file in seed/files,
 * served under files/{name}) and, for a top-up code, its operator. A user's own messages (user/message) are
 * kept on the account (seed/accounts.json), each with its sender.
 */
package backend

import backend.Routes.Companion.fail
import backend.Routes.Companion.json
import com.google.gson.JsonParser

class ChannelMessage(val id: String = "", val time: Long = 0, val text: String = "", val media: String? = null,
                     val operator: String? = null, val sender: String? = null)

/** A message channel: its messages oldest first, the last [unread] of them not read yet. */
class Channel(val id: String = "", val title: String = "", val category: String = "", val unread: Int = 0,
              val messages: List<ChannelMessage> = emptyList()) {
    /** Where the reader stands: the last read message's time (the first message's when none was read). */
    val lastTime: Long get() = messages.getOrNull(messages.size - unread - 1)?.time ?: messages.firstOrNull()?.time ?: 0
}

fun Routes.channels() {
    // Body {offset, limit}: offset counts pages from 0 (the app asks page after page), limit is the page
    // size. The channel with the newest message first; an empty page ends the list.
    on("POST", "services/channels", protected = true) { call ->
        val body = call.request.body.readUtf8()
        val page = if (body.isBlank()) null else JsonParser.parseString(body).asJsonObject
        val offset = page?.get("offset")?.asInt?.coerceAtLeast(0) ?: 0
        val limit = page?.get("limit")?.asInt?.coerceAtLeast(1) ?: 5
        val items = state.channels.sortedByDescending { it.messages.lastOrNull()?.time ?: 0 }
            .drop(offset * limit).take(limit)
            .map { c ->
                mapOf("id" to c.id, "title" to c.title, "category" to c.category,
                    "posterView" to c.messages.lastOrNull()?.text.orEmpty(),
                    "lastTime" to c.lastTime, "unread" to mapOf("status" to c.unread))
            }
        json(mapOf("success" to true, "content" to mapOf("items" to items)))
    }

    // count messages after fromTime (reverse: before it), the one at fromTime too when considerFromTime;
    // prevKey/nextKey are the times to page on to older/newer ones, -1 where there are none.
    on("GET", "services/channels/{identifier}", protected = true) { call ->
        val channel = state.channels.firstOrNull { it.id == call.path["identifier"] }
            ?: return@on fail(404, "No channel ${call.path["identifier"]}")
        val from = call.query("fromTime")?.toLongOrNull() ?: channel.lastTime
        val inclusive = call.query("considerFromTime") == "true"
        val count = call.query("count")?.toIntOrNull()?.coerceAtLeast(1) ?: 10
        val all = channel.messages.sortedBy { it.time }
        val page = if (call.query("reverse") == "true")
            all.filter { it.time < from || (inclusive && it.time == from) }.takeLast(count)
        else
            all.filter { it.time > from || (inclusive && it.time == from) }.take(count)
        val prevKey = page.firstOrNull()?.takeIf { first -> all.any { it.time < first.time } }?.time ?: -1
        val nextKey = page.lastOrNull()?.takeIf { last -> all.any { it.time > last.time } }?.time ?: -1
        json(mapOf("success" to true, "data" to mapOf(
            "messages" to page.map { message(call, it, channel.title) },
            "pagination" to mapOf("prevKey" to prevKey, "nextKey" to nextKey),
        )))
    }

    // The user's own messages (the list's first row), oldest first, from the account.
    on("GET", "user/message", protected = true) { call ->
        json(mapOf("success" to true, "data" to mapOf("items" to call.user.messages.map { message(call, it, it.sender) })))
    }
}

/** A message as the answers carry it, from [sender]; its media file is served under files/{name}. */
private fun Routes.message(call: Call, m: ChannelMessage, sender: String?): Map<String, Any?> {
    return mapOf("id" to m.id, "time" to m.time, "text" to m.text,
        "content" to mapOf("text" to m.text, "operator" to m.operator),
        "media" to m.media?.let { mapOf("url" to file(call, it), "name" to it,
            "size" to java.io.File(state.files, it).length()) },
        "sender" to mapOf("name" to sender))
}
