/*
 * Part of the backend stand-in (see Backend.kt): the Dispatcher that routes each request to the
 * handler registered for its method and path, after checking the bearer token of the protected ones.
 */
package backend

import com.google.gson.GsonBuilder
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.net.URLDecoder

/** One request as a handler sees it: path segments, query and form fields, and the signed-in account. */
class Call(
    val request: RecordedRequest,
    val path: Map<String, String>,
    val account: Account?,
) {
    val form: Map<String, String> by lazy {
        val body = request.body.readUtf8()
        if (body.isEmpty()) emptyMap()
        else body.split('&').associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
    }

    fun query(name: String): String? = request.requestUrl?.queryParameter(name)

    /** A form field, or "" when it was not sent. */
    fun field(name: String): String = form[name]?.trim() ?: ""

    /** The signed-in account; only called by handlers registered as protected. */
    val user: Account get() = account!!
}

class Routes(val state: State) : Dispatcher() {
    private class Route(val method: String, val pattern: Regex, val names: List<String>,
                        val protected: Boolean, val handler: (Call) -> MockResponse)

    private val routes = mutableListOf<Route>()

    /** Registers a handler for METHOD and a path below /api/ such as "user/bills/{identifier}". */
    fun on(method: String, path: String, protected: Boolean = false, handler: (Call) -> MockResponse) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex(path.replace(Regex("\\{\\w+}"), "([^/]*)"))
        routes += Route(method, pattern, names, protected, handler)
    }

    /** One request at a time: the server's connections run on their own threads, the state is shared. */
    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath?.removePrefix("/api/") ?: ""
        val route = routes.firstOrNull { it.method == request.method && it.pattern.matches(path) }
            ?: return fail(404, "No endpoint ${request.method} $path")
        val values = route.pattern.matchEntire(path)!!.groupValues.drop(1)
            .map { URLDecoder.decode(it, "UTF-8") }
        var account: Account? = null
        if (route.protected) {
            val session = state.session(request.getHeader("Authorization"))
                ?: return fail(401, "Sign in again")
            account = state.accounts[session.phone]
        }
        return try {
            route.handler(Call(request, route.names.zip(values).toMap(), account))
        } catch (e: Exception) {
            fail(500, e.toString())
        }
    }

    companion object {
        private val gson = GsonBuilder().disableHtmlEscaping().create()

        fun json(body: Any?, code: Int = 200): MockResponse = MockResponse()
            .setResponseCode(code)
            .setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(gson.toJson(body))

        /** The body of a successful InfoResponse-like answer, with more keys as the model needs. */
        fun ok(info: String, vararg more: Pair<String, Any?>): MockResponse =
            json(mapOf("success" to true, "info" to info) + more)

        /** An error answer: the HTTP code and the message that ApiResult reads (the app shows "error"). */
        fun fail(code: Int, message: String): MockResponse =
            json(mapOf("success" to false, "error" to message, "description" to message), code)
    }
}
