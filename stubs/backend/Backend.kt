/*
 * Stand-in for the app's backend, the server behind app/api/ApiService.kt, which is not here.
 * A loopback HTTP server (okhttp3 mockwebserver with a Dispatcher) that answers the endpoints the
 * jobs call from its own state (State.kt), first filled from the seed files in stubs/backend/seed.
 * Tests: Backend.start() returns the base URL and sets the system property mimelin.api.url that
 * RetrofitApiHelper reads. On its own: main() runs it until killed (see README.md).
 */
package backend

import okhttp3.mockwebserver.MockWebServer
import java.io.File
import java.net.InetAddress
import java.util.concurrent.CountDownLatch

object Backend {
    const val URL_PROPERTY = "mimelin.api.url"

    private var server: MockWebServer? = null

    /** What the running server holds; each start() begins again from the seed files. */
    lateinit var state: State
        private set

    /**
     * Starts the server on 127.0.0.1 (any free port when port is 0), or keeps the running one and its
     * port, with its state fresh from the seed files; returns the base URL. RetrofitApiHelper reads
     * the URL when it is built, so a test calls this before the app is created (e.g. @BeforeClass).
     */
    @JvmStatic
    @JvmOverloads
    fun start(port: Int = 0): String {
        state = State.fromSeed(seedDir())
        val routes = Routes(state).apply {
            start()
            auth()
            user()
            elements()
            channels()
            account()
            shop()
            payments()
            bills()
            topups()
            wallet()
            flights()
            carServices()
            dana()
            charity()
            vehicle()
            bazaar()
            cards()
        }
        val s = server ?: MockWebServer().also { it.start(InetAddress.getLoopbackAddress(), port); server = it }
        s.dispatcher = routes
        val url = "http://127.0.0.1:${s.port}/api/"
        System.setProperty(URL_PROPERTY, url)
        return url
    }

    @JvmStatic
    fun stop() {
        server?.shutdown()
        server = null
    }

    /** The last code texted to this phone (sign-in or password reset), as the user reads it. */
    @JvmStatic
    fun sms(phone: String): String? = state.codes[phone]?.code

    /** The seed folder: the property mimelin.backend.seed, else stubs/backend/seed below the working folder. */
    private fun seedDir(): File =
        File(System.getProperty("mimelin.backend.seed") ?: "stubs/backend/seed")

    @JvmStatic
    fun main(args: Array<String>) {
        println(start(args.firstOrNull()?.toInt() ?: 0))
        CountDownLatch(1).await()
    }
}
