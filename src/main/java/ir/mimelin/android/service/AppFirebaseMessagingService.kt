/*
 * Registers this device's Firebase Cloud Messaging token with the backend and turns incoming push
 * messages into system notifications. A new token is always stored in dataManager, but it is only
 * sent to the server when the user is logged in. That request runs through NotificationIdCallback,
 * which logs the outcome and clears the request's disposables when it completes. For messages with
 * a notification block, sendNotification reads an optional JSON "data" payload to decide what
 * tapping the notification opens, fetches an optional big picture and posts the notification on a
 * channel. Injection in onCreate must run before any callback uses gson or dataManager.
 */
package ir.mimelin.android.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import app.data.DataManager
import app.injector.Injector
import app.ui.ext.Logger
import app.ui.ext.SchedulerProvider
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import observers.AtomicDisposableObserver
import okhttp3.ResponseBody
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.service.FireBaseData
import ir.mimelin.android.ui.main.view.MainActivity
import java.io.IOException
import javax.inject.Inject

class AppFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Filled by Injector.inject in onCreate, so it is only usable after onCreate.
     */
    @Inject lateinit var gson: Gson
    @Inject lateinit var dataManager: DataManager
    /**
     * Every branch of sendNotification assigns this before it is read, so the lateinit never fails
     * there.
     */
    lateinit var intent: Intent

    //this method is called upon the FCM token receive
    override fun onNewToken(token: String) {
        Logger.debug("FCM Token: $token")
        registerNotificationId(token)
    }

    fun registerNotificationId(token: String) {
        // The token is stored before the login check, so it is kept even when registration is
        // skipped.
        dataManager.fcmToken = token
        if (!dataManager.isLoggedIn) return

        val uniqueId = dataManager.uniqueId
        val xParams: MutableMap<String, Any?> = HashMap()
        xParams["notificationId"] = token
        xParams["provider"] = "firebase"
        xParams["bundleId"] = "ir.mimelin.android"
        xParams["uniqueId"] = uniqueId
        xParams["distributionChannel"] = Base.get().getString(R.string.distribution_channel)
        // Each call gets a fresh container, which is handed to the callback so it can clear its
        // own subscription on completion.
        val disposables = CompositeDisposable()
        disposables.add(
            dataManager.sendNotificationId(xParams)
                .subscribeOn(SchedulerProvider().io())
                .toObservable()
                .subscribeWith(NotificationIdCallback(disposables)) as Disposable
        )

    }

    override fun onCreate() {
        // Injection must come before super.onCreate so the fields are set before Firebase delivers
        // any token or message.
        Injector.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.debug("fcm ${remoteMessage.notification?.body}")
        // Data-only messages, which have no notification block, produce no notification here.
        if (remoteMessage.notification != null) {
            sendNotification(remoteMessage)
        }
    }

    fun sendNotification(message: RemoteMessage) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // The "data" entry is a JSON string; if it is absent, data is null and the notification
        // gets an empty Intent.
        val data: FireBaseData? = if (message.data["data"] == null) null else {
            gson.fromJson(message.data["data"], FireBaseData::class.java)
        }

        if (data != null) {
            // A non-empty intent string is used as a URI for ACTION_VIEW, and the extras are
            // copied from the int, string and long maps. An empty string opens MainActivity
            // instead.
            if (data.intent.isNotEmpty()) {
                intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(data.intent)
                data.intParams.forEach {
                    intent.putExtra(it.key, it.value)
                }
                data.stringParams.forEach {
                    intent.putExtra(it.key, it.value)
                }
                data.longParams.forEach {
                    intent.putExtra(it.key, it.value)
                }
            } else intent = Intent(this, MainActivity::class.java)
            // NEW_TASK is required because the activity is launched from outside an activity
            // context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        } else intent = Intent()

        val stackBuilder = TaskStackBuilder.create(applicationContext)
        stackBuilder.addNextIntent(intent)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so each new
        // notification overwrites the extras of the previous one.
        val pendingIntentMain =
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        val channelId = message.notification?.channelId?.let { it } ?: "fcmDefaultChannel"
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(message.notification?.title)
            .setContentText(message.notification?.body)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(soundUri)
            .setContentIntent(pendingIntentMain)

        // Picasso's get() downloads the image synchronously on this thread. An IOException only
        // logs, and the notification is shown without the picture.
        if (message.notification?.imageUrl != null) {
            try {
                notificationBuilder.setStyle(
                    NotificationCompat.BigPictureStyle().bigPicture(
                        Picasso.get(
                        ).load(message.notification?.imageUrl).get()
                    )
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).apply {

            // Notification channels exist only from API 26; on older versions the builder's
            // priority and sound apply instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    channelId,
                    "ChannelFirebase",
                    NotificationManager.IMPORTANCE_HIGH
                )
                createNotificationChannel(channel)
            }

            // The id is fixed at 0, so each new notification replaces the one already shown.
            notify(0, notificationBuilder.build())
        }
    }

    /**
     * Watches the token-registration request; it owns the CompositeDisposable that holds its own
     * subscription.
     */
    class NotificationIdCallback(private val compositeDisposable: CompositeDisposable) :
        AtomicDisposableObserver<retrofit2.Response<ResponseBody>>() {
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }

        override fun onComplete() {
            Logger.debug("BasePresenter notification id register complete")
            // Clearing disposes the finished subscription, releasing the container that was
            // created in registerNotificationId.
            compositeDisposable.clear()
        }

        override fun onNext(response: retrofit2.Response<ResponseBody>) {
            // This requires exactly 200: for example, a 204 response counts as isSuccessful but is
            // still logged as a failure.
            if (response.isSuccessful && response.code() == 200) Logger.debug("BasePresenter notification id register")
            else Logger.error("BasePresenter notification register failed")
        }
    }
}
