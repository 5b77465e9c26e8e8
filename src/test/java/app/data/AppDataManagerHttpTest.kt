package app.data

import androidx.room.Room
import app.api.ClientFactory
import app.preferences.PreferenceHelper
import java.lang.reflect.Proxy
import okhttp3.Headers.Companion.headersOf
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import te.AppDbHelper

/** DataManager calls travel over HTTP to the backend named by mimelin.api.url and come back as models. */
@RunWith(RobolectricTestRunner::class)
class AppDataManagerHttpTest {
    private val server = MockWebServer().apply { start() }
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    /** Stored preferences with a signed-in token (AppPreferenceHelper needs the Application class). */
    private val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferenceHelper::class.java)) { _, method, _ ->
        when (method.name) {
            "getAuthorizationHeader" -> "Bearer token-1"
            "getLoggedInMode" -> 2
            else -> null
        }
    } as PreferenceHelper

    private val dataManager: DataManager by lazy {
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

        val response = dataManager.fetchUserInfo().blockingGet()

        assertEquals("Sara", response.getUser()?.name)
        assertEquals("09120000000", response.getUser()?.mobile)
        val request = server.takeRequest()
        assertEquals("GET", request.method)
        assertEquals("/api/user/info", request.path)
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        assertEquals("public, max-age=20", request.getHeader("Cache-Control"))
        assertTrue(dataManager.isLoggedIn)
    }

    @Test
    fun publicCallSendsTheFormWithoutAuthorization() {
        server.enqueue(MockResponse().setBody("""{"success":true,"info":"code sent"}"""))

        val response = dataManager.forgotPassword("09120000000").blockingGet()

        assertTrue(response.isSuccess())
        assertEquals("code sent", response.getInfo())
        val request = server.takeRequest()
        assertEquals("/api/auth/password/forgot", request.path)
        assertEquals("phone=09120000000", request.body.readUtf8())
        assertNull(request.getHeader("Authorization"))
    }
}
