/*
 * Sets up the application process: it fills Dagger's injected fields, injects each activity as it
 * is created, and keeps process-wide state that screens read through the companion accessors. That
 * state includes a per-key markup cache, the latest user info and unique id, the currently started
 * activity, and one countdown timer that reports to optional listeners. On launch it loads user
 * info from the backend and registers the Firebase messaging token, passing the user result to
 * MainActivity if it is the current screen. The order of steps in onCreate matters, because the
 * @Inject fields stay unset until the component is attached, and the injector only reaches
 * activities created after the callbacks are registered.
 */
package ir.mimelin.android

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.multidex.MultiDex
import app.api.ResponseObserver
import app.bill.TransactionsAdapter
import com.google.android.gms.security.ProviderInstaller
import app.data.DataManager
import app.di.AppComponent
import disposables.CompositeDisposable
import app.injector.ActivityInjector
import app.injector.ServiceInjector
import app.markup.MarkupResponse
import observers.AtomicDisposableObserver
import app.sdk.SdkClient
import app.ui.ext.FontUtils
import app.ui.ext.Logger
import app.ui.ext.SchedulerProvider
import update.UpdateResult
import display.DisplayUtils
import androidx.core.view.allViews
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.yalantis.ucrop.UCropActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.widget.bannerslider.Slider
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Response

class Base : Application(), ActivityInjector, ServiceInjector,
    Application.ActivityLifecycleCallbacks {
    /**
     * Sets the static reference as soon as the process builds the application, before onCreate, so
     * the companion accessors work from then on; before that they throw a NullPointerException.
     */
    init {
        application = this
    }

    /**
     * The three timer listeners run on the main looper, because the countdown is built inside a
     * main-thread post.
     */
    var startListener: (() -> Unit)? = null
    var finishListener: (() -> Unit)? = null
    var tickListener: ((String) -> Unit)? = null

    private var userInfo: UpdateResult? = null
    /**
     * Shared by every registration in this process, so the limit of three retries after a 400
     * applies to the process's whole lifetime, not to each call.
     */
    private var retryCount = 0
    var notificationSent = false
    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Activity>
    @Inject
    lateinit var dispatchingServiceInjector: DispatchingAndroidInjector<Service>
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var compositeDisposable: CompositeDisposable
    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    /**
     * Holds the last started activity; loadUserInfo reads it to decide whether MainActivity gets
     * the result.
     */
    private var currentActivity: Activity? = null
    /**
     * Holds at most one pair per key, because updateMarkup removes the old pair before it adds the
     * new one.
     */
    private var markups: MutableList<Pair<String, ArrayList<MarkupResponse.MarkupItem>>> =
        arrayListOf()
    var pendingIds: MutableList<String> = arrayListOf()
    /**
     * 120000 ms gives a two-minute countdown, reported once per 1000 ms tick.
     */
    private var timeoutMillis: Long = 120000
    private var tickMillis: Long = 1000
    /**
     * Is true while no countdown runs; startTimer clears it and onFinish sets it again.
     */
    private var timerIdle = true
    var uniqueId: String? = null

    /**
     * Replacing a key also moves its pair to the end of the list, so the list keeps insertion
     * order of the latest updates.
     */
    fun updateMarkup(markupKey: String, markupItems: ArrayList<MarkupResponse.MarkupItem>) {
        markups.find { it.first == markupKey }?.let {
            markups.remove(it)
        }
        Pair(markupKey, markupItems).also {
            markups.add(it)
        }
    }

    /**
     * Returns null for a key that was never stored.
     */
    fun getMarkup(markupKey: String): ArrayList<MarkupResponse.MarkupItem>? {
        return markups.find { it.first == markupKey }?.second
    }

    fun getTickMillis(): Long {
        return tickMillis
    }

    fun getTimeoutMillis(): Long {
        return timeoutMillis
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Runs inside the activity's super.onCreate, so its fields are set before its own onCreate
        // body reads them; an activity with no injector is left as it is.
        activityInjector.maybeInject(activity)
        Logger.log("Lifecycle: ${activity.javaClass.simpleName} Created ")
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Compares by identity, so destroying an older activity after a newer one has started
        // leaves the newer one recorded.
        if (currentActivity === activity)
            currentActivity = null
        Logger.log("Lifecycle: ${activity.javaClass.simpleName} Destroyed ")
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.log("Lifecycle: ${activity.javaClass.simpleName} Paused ")
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.log("Lifecycle: ${activity.javaClass.simpleName} Resumed ")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger.log("Lifecycle: ${activity.javaClass.simpleName} SaveInstanceState ")
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        try {
            // Only these two picker screens are restyled, because their toolbars come from the
            // libraries rather than from the app's layouts.
            if (activity is ImagePickerActivity || activity is UCropActivity) {
                val rootView =
                    activity.findViewById<View>(android.R.id.content)

                // Stays null when the content view is not a ViewGroup, and the safe calls below
                // then do nothing.
                var rootViewGroup: ViewGroup?
                rootViewGroup = if (rootView !is ViewGroup)
                    null
                else rootView as ViewGroup?

                val toolbar = rootViewGroup?.getChildAt(0)

                // Apply the app font to the text views of the picker's toolbar
                toolbar?.apply {
                    allViews?.forEach { textView ->
                        if (textView is TextView) {
                            // Save button
                            if (textView.text == applicationContext.getString(R.string.text_save)) {
                                textView.apply {
                                    typeface = FontUtils.getFont(applicationContext)
                                    // Sizes the save label with the width and height from
                                    // DisplayUtils and centres it right to left.
                                    layoutParams = Toolbar.LayoutParams(
                                        DisplayUtils.getWidth(),
                                        DisplayUtils.getHeight()
                                    )
                                    gravity = Gravity.CENTER
                                    layoutDirection = View.LAYOUT_DIRECTION_RTL
                                    textAlignment = View.TEXT_ALIGNMENT_CENTER

                                }
                            }

                            // Other text views
                            textView.apply {
                                typeface = FontUtils.getFont(applicationContext)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        Logger.log("Lifecycle: ${activity.javaClass.simpleName} Started ")
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.log("Lifecycle: ${activity.javaClass.simpleName} Stopped ")
    }

    override fun activityInjector(): AndroidInjector<Activity> {
        return activityInjector
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installs the secondary dex files before onCreate loads classes that may live in them.
        MultiDex.install(this)
    }

    companion object {
        /**
         * Is volatile so other threads see the handler that onCreate assigns.
         */
        @Volatile
        var mainHandler: Handler? = null

        private var application: Base? = null

        fun get(): Context {
            return application!!.applicationContext
        }

        /** The application context, as the contacts reader names it. */
        val context: Context get() = get()

        /** The running application (callers name it both ways). */
        @get:JvmName("instance")
        val instance: Base
            get() = application!!

        fun getInstance(): Base = application!!

        /** The application as a context, for views and sheets shown without an activity. */
        val appContext: Context
            get() = application!!

    }

    fun isTimerIdle(): Boolean {
        return timerIdle
    }

    /**
     * Stores the result even when it is null, and updates uniqueId only when every level of the
     * nested response is present.
     */
    fun loadUserInfo() {
        compositeDisposable.add(
            dataManager.checkUpdate(UpdateResult.createRequest())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<UpdateResult>(null) {
                    override fun onSuccess(t: UpdateResult?) {
                        userInfo = t
                        t
                            ?.data
                            ?.user
                            ?.details
                            ?.uniqueId
                            ?.let {
                                uniqueId = it
                            }
                        // Exceptions from the presenter are dropped, so a failing handler cannot
                        // crash the UI-thread callback.
                        try {
                            (currentActivity as? MainActivity)?.apply {
                                presenter.handleResult(userInfo)
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                }))
    }

    private fun registerNotification(
        notificationId: String
    ) {
        // When the user is not logged in, nothing is sent and no retry happens.
        if (!dataManager.isLoggedIn())
            return
        val uniqueId = dataManager.uniqueId
        compositeDisposable.add(
            dataManager.sendNotificationId(
                hashMapOf<String, String?>(
                    "notificationId" to notificationId,
                    "provider" to "firebase",
                    "bundleId" to "ir.mimelin.android",
                    "uniqueId" to uniqueId,
                    "distributionChannel" to Base.get().getString(R.string.distribution_channel)
                )
            )
                .toObservable()
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : AtomicDisposableObserver<Response<ResponseBody>>() {
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                        Logger.log("BasePresenter notification id register complete")
                    }

                    // On a 400 with retryCount at 0, the current token is fetched, saved and sent
                    // again, and the count becomes 1; after three such retries a 400 is only
                    // logged.
                    override fun onNext(t: Response<ResponseBody>) {
                        // On 400 fetch the current token and register again, at most three times
                        if (
                            t.code() == 400 &&
                            retryCount < 3
                        ) {
                            FirebaseMessaging.getInstance().token.addOnSuccessListener { id ->
                                dataManager.setNotificationId(id)
                                registerNotification(id)
                                // Is incremented after the call, which is fine because the new
                                // request answers asynchronously, after this count has been
                                // raised.
                                retryCount++
                            }
                        }
                        // Only an exact 200 counts as success, so a 204 is logged as a failure,
                        // and so is every 400, including one that triggers a retry.
                        if (t.isSuccessful &&
                            t.code() == 200
                        ) {
                            Logger.log(
                                "BasePresenter notification id register"
                            )
                        } else {
                            Logger.logError(
                                "BasePresenter notification register failed"
                            )
                        }
                    }
                })
        )
    }

    /**
     * Uses the stored token if there is one; otherwise it waits for Firebase to supply one, saves
     * it and then registers it.
     */
    fun initNotificationToken() {
        try {
            val id: String? = dataManager.notificationId
            if (id != null) {
                registerNotification(id)
            } else {
                FirebaseMessaging.getInstance().token.addOnSuccessListener { id2 ->
                    dataManager.setNotificationId(id2)
                    registerNotification(id2)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    fun startTimer() {
        // The idle flag keeps a second call from starting a second countdown while one is running.
        if (!timerIdle)
            return
        timerIdle = false
        val mainHandler = Handler(Looper.getMainLooper())
        // Builds the CountDownTimer on the main looper, so its tick and finish callbacks run there
        // whichever thread called startTimer.
        mainHandler.post {
            startCountdown()
        }
    }

    private fun startCountdown() {
        object : CountDownTimer(timeoutMillis, tickMillis) {
            init {
                // Runs while the timer object is being built, just before start(), so the start
                // listener fires once for each countdown.
                startListener?.invoke()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 119500 ms left gives 119 seconds, shown as 1
                // minute and 59 seconds through the elapsed_time string.
                val timeLeft = (millisUntilFinished / 1000).toInt()
                val seconds = timeLeft % 60
                val minutes = timeLeft / 60
                tickListener?.invoke(
                    getString(
                        R.string.elapsed_time,
                        minutes,
                        seconds
                    )
                )
            }

            override fun onFinish() {
                timerIdle = true
                finishListener?.invoke()
            }

        }.start()
    }
    override fun serviceInjector(): AndroidInjector<Service> {
        return dispatchingServiceInjector
    }

    override fun onCreate() {
        super.onCreate()
        // Initializes Firebase before anything below uses FirebaseMessaging.
        FirebaseApp.initializeApp(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Attaching the component fills the @Inject fields; loadUserInfo and initNotificationToken
        // use dataManager, so they must run after this.
        AppComponent
            .newBuilder()
            .application(this)
            .build()
            .attach(this)

        Logger.setup()

        mainHandler = Handler(applicationContext.mainLooper)

        Logger.log("Base: current density is ${getString(R.string.applying_density)}")

        Slider.init(TransactionsAdapter(applicationContext))

        loadUserInfo()
        SdkClient.init(this)
        SdkClient.getInstance().setAppId("YOUR_SDK_APP_ID")

        // Registered in onCreate, before any activity exists, so every activity passes through
        // onActivityCreated and gets injected.
        registerActivityLifecycleCallbacks(this)

        // On KitKat and lower it updates the security provider, and a failure is only printed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                ProviderInstaller.installIfNeeded(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        initNotificationToken()
    }
}
