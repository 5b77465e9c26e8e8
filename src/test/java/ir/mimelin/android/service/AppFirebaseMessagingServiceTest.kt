package ir.mimelin.android.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import backend.Backend
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.PicassoProvider
import ir.mimelin.android.Base
import ir.mimelin.android.WithBackend
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** Firebase's host hands the push service new tokens and messages; the service is built and called as it does. */
@RunWith(RobolectricTestRunner::class)
class AppFirebaseMessagingServiceTest : WithBackend() {
    /**
     * A getter, so each read gets the application Robolectric built for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as Base

    @Test
    fun aNewTokenIsOnlyStoredWhenSignedOutAndAlsoRegisteredWhenSignedIn() {
        // Signed out, the token is stored, but no device entry in the backend carries it.
        Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get().onNewToken("token-signed-out")
        assertEquals("token-signed-out", app.dataManager.notificationId)
        assertTrue(Backend.state.devices.values.none { it.notificationId == "token-signed-out" })

        startSignedIn("09120000001", "secret123")
        // Signed in, the new token is also registered under the user's phone; the registration
        // finishes later, hence the wait.
        Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get().onNewToken("token-signed-in")
        assertEquals("token-signed-in", app.dataManager.notificationId)
        waitFor("the new token's registration") {
            Backend.state.devices.values.any { it.notificationId == "token-signed-in" && it.phone == "09120000001" }
        }
    }

    @Test
    fun aPushWithALinkPostsANotificationWithItsPictureWhoseTapOpensTheLink() {
        val picture = System.getProperty(Backend.URL_PROPERTY) + "files/channel-bill.png"
        // The bundle that Firebase's host delivers: the notification under gcm.n.*, the app's data as keys.
        val message = RemoteMessage(Bundle().apply {
            // The gcm.n.* keys carry the notification's fields. The data key's JSON carries the
            // link to open and its extras: stringParams become string extras and longParams become
            // long extras.
            putString("google.message_id", "m-1")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "قبض برق")
            putString("gcm.n.body", "موعد پرداخت نزدیک است")
            putString("gcm.n.image", picture)
            putString("data", """{"intent":"mimelin://bill","stringParams":{"billId":"7"},"longParams":{"amount":1200}}""")
        })
        // Picasso is set up through its content provider, so it can load the picture.
        Robolectric.setupContentProvider(PicassoProvider::class.java) // as the device starts the manifest's providers
        // The service is created through Robolectric, so its onCreate has run as it would on a
        // device.
        val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
        // The host calls it on a worker thread (the picture is fetched while it waits).
        thread { service.onMessageReceived(message) }.join()

        // single() fails unless exactly one notification was posted.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("fcmDefaultChannel", posted.channelId)
        assertEquals("قبض برق", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertNotNull(posted.extras.get(Notification.EXTRA_PICTURE))
        // Sending the content intent starts the activity, which Robolectric records on the
        // application.
        posted.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("mimelin://bill"), opened.data)
        assertEquals("ir.mimelin.android.ui.vitrin.bill.BillActivity", app.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
        assertEquals("7", opened.getStringExtra("billId"))
        // The long parameter comes through as a Long extra, so getLongExtra returns 1200 and not
        // the default 0.
        assertEquals(1200L, opened.getLongExtra("amount", 0))
    }
}
