/*
 * Builds a real AppDataManager over an in-memory Room database, a map-backed PreferenceHelper and
 * an API client pointed at a MockWebServer, then checks the requests it sends and the models it
 * returns. Each test queues the server's answers before calling, because MockWebServer replies in
 * the order they were queued. The lazy dataManager is built on first use, after the server has
 * started, so the base URL it reads points at that server. The stored login mode, written through
 * the data manager's session calls, decides isLoggedIn and isGuest. After each test the server is
 * shut down and the database closed.
 */
package app.data

import androidx.room.Room
import app.api.ClientFactory
import app.api.RequestExecutor
import app.api.Result2
import kotlinx.coroutines.runBlocking
import app.preferences.PreferenceHelper
import ir.mimelin.android.utils.LoggedInMode
import java.lang.reflect.Proxy
import okhttp3.Headers.Companion.headersOf
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import te.AppDbHelper

/**
 * DataManager calls travel over HTTP to the backend named by mimelin.api.url and come back as models;
 * the stored login mode decides who is signed in.
 */
@RunWith(RobolectricTestRunner::class)
class AppDataManagerTest {
    /**
     * Started as soon as the instance is built, so server.url() is usable when dataManager is
     * first read; JUnit builds a new instance for each test, so each test gets its own server.
     */
    private val server = MockWebServer().apply { start() }
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Room rejects queries on the main thread unless this is allowed, and under Robolectric the
     * test runs on the main thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    /** Stored preferences, signed in (AppPreferenceHelper needs the Application class). */
    private val stored = hashMapOf<String, Any?>("TokenType" to "Bearer", "AccessToken" to "token-1", "LoggedInMode" to 2)
    /**
     * Stands in for PreferenceHelper by method name. getAuthorizationHeader joins TokenType and
     * AccessToken, so the start values give "Bearer token-1". Any setX call stores its first
     * argument under X. Any other method reads the key left after removing "get"; a key the map
     * lacks reads as null.
     */
    private val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferenceHelper::class.java)) { _, method, args ->
        when {
            method.name == "getAuthorizationHeader" -> "${stored["TokenType"]} ${stored["AccessToken"]}"
            // A LoggedInMode is stored as its type, so later reads return an Int like the initial
            // value of 2; setters always return null.
            method.name.startsWith("set") -> stored.put(method.name.removePrefix("set"), (args[0] as? LoggedInMode)?.type ?: args[0]).let { null }
            else -> stored[method.name.removePrefix("get")]
        }
    } as PreferenceHelper

    /**
     * Lazy so that the system property below is set before ClientFactory builds the client that
     * reads it.
     */
    private val dataManager: DataManager by lazy {
        // Because the base ends in /api/, a relative endpoint such as user/info is requested as
        // /api/user/info.
        System.setProperty("mimelin.api.url", server.url("/api/").toString())
        val api = ClientFactory.create({ headersOf("Accept", "application/json") }, { context }, { prefs }).get()
        AppDataManager(context, prefs, api, AppDbHelper(db))
    }

    @After
    fun stop() {
        server.shutdown()
        db.close()
    }

    @Test
    fun protectedCallSendsAuthorizationAndReadsTheAccount() {
        server.enqueue(MockResponse().setBody("""{"success":true,"data":{"name":"Sara","mobile":"09120000000"}}"""))

        // blockingGet waits for the Single, so the queued answer has been parsed before the
        // asserts run.
        val response = dataManager.fetchUserInfo().blockingGet()

        assertEquals("Sara", response.user?.name)
        assertEquals("09120000000", response.user?.mobile)
        val request = server.takeRequest()
        assertEquals("GET", request.method)
        assertEquals("/api/user/info", request.path)
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        // The Cache-Control value is added by the client stack on this protected call, not by the
        // test.
        assertEquals("public, max-age=20", request.getHeader("Cache-Control"))
        assertTrue(dataManager.isLoggedIn)

        // The Authorization header changes to token-2, so it is read from the preferences on each
        // request, not fixed when the client is built.
        dataManager.saveUserSession(LoggedInMode.LOGGED_IN_MODE_SERVER, "token-2", "refresh-2", "Bearer")
        server.enqueue(MockResponse().setBody("""{"success":true,"data":{"name":"Sara"}}"""))
        dataManager.fetchUserInfo().blockingGet()
        assertEquals("Bearer token-2", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun publicCallSendsTheFormWithoutAuthorization() {
        server.enqueue(MockResponse().setBody("""{"success":true,"info":"code sent"}"""))

        val response = dataManager.forgotPassword("09120000000").blockingGet()

        assertTrue(response.isSuccess())
        assertEquals("code sent", response.getInfo())
        val request = server.takeRequest()
        assertEquals("/api/auth/password/forgot", request.path)
        // The public call sends its argument as a form body, phone=value, and sends no
        // Authorization header even though the preferences still hold a token.
        assertEquals("phone=09120000000", request.body.readUtf8())
        assertNull(request.getHeader("Authorization"))
    }

    @Test
    fun suspendCallsComeBackThroughRequestExecutor() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"success":true,"data":[]}"""))
        // Queued second, this 500 answers the second call below; the 200 with an empty list
        // answers the first.
        server.enqueue(MockResponse().setResponseCode(500))

        // RequestExecutor turns the suspend call's outcome into Result2: Success for the 200 and
        // Error for the 500.
        val page = RequestExecutor.execute { dataManager.getShopCategories(2, 10) }
        val failed = RequestExecutor.execute { dataManager.getShopCategories(3, 10) }

        assertTrue(page is Result2.Success)
        assertEquals("/api/shop/categories?page=2&pageSize=10", server.takeRequest().path)
        assertTrue(failed is Result2.Error)
    }

    @Test
    fun theStoredLoginModeDecidesWhoIsLoggedIn() {
        // Guest mode with empty tokens: isLoggedIn is false and isGuest is true.
        dataManager.saveUserSession(LoggedInMode.LOGGED_IN_MODE_GUEST, "", "", "")
        assertFalse(dataManager.isLoggedIn)
        assertTrue(dataManager.isGuest)

        dataManager.saveLoginData(LoggedInMode.LOGGED_IN_MODE_SERVER, "token-3", "refresh-3", "Bearer")
        assertTrue(dataManager.isLoggedIn())
        assertFalse(dataManager.isGuest)

        // logout writes empty strings through the setters, so the map's AccessToken and UserPhone
        // become "".
        dataManager.logout()
        assertFalse(dataManager.isLoggedIn)
        assertEquals("", stored["AccessToken"])
        assertEquals("", stored["UserPhone"])
    }
}
