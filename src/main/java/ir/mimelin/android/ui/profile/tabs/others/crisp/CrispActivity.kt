/*
 * Pushes user, transaction and device details into Analytics properties; nothing here is shown on
 * screen. onCreate inflates the layout, attaches the activity to the presenter, then runs
 * setupTracking. setupTracking records fixed app values and the OS version, then starts a
 * device-info fetch whose callback adds the manufacturer and device name. The presenter calls back
 * into showDetails and showTransactions, which copy account fields and the first five transactions
 * into keyed properties.
 */
package ir.mimelin.android.ui.profile.tabs.others.crisp

import android.os.Build
import userdata.Account
import analytics.Analytics
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.helper.DeviceInfoHelper
import ir.mimelin.android.ui.base.view.BaseActivity
import javax.inject.Inject
import transaction.TransactionMvpPresenter
import transaction.TransactionMvpView
import app.ui.ext.Logger

class CrispActivity : BaseActivity(), TransactionMvpView {

    @Inject
    lateinit var presenter: TransactionMvpPresenter<TransactionMvpView>

    /**
     * Phone and name go to the Analytics user even when account is null, in which case the name
     * passed is null; the credit, name and verification properties are set only for a non-null
     * account.
     */
    override fun showDetails(account: Account?, userPhone: String) {
        Analytics.User.setPhone(userPhone)
        Analytics.User.setName(account?.name)

        account?.let {
            Analytics.Properties.set("credit_toman", account.credit.toman.toString())
            Analytics.Properties.set("name", account.name)
            Analytics.Properties.set("verification_status", account.verificationStatus)
            Analytics.Properties.set("blocked_credit_rial", account.credit.blockedRial.toString())

        }

    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_crisp)

        presenter.onViewAttached(this)

        setupTracking()

    }


    /**
     * Records at most the first five transactions, under keys t1 to t5, one block per index; a
     * list of three sets t1 to t3 and leaves any earlier t4 and t5 values untouched. A track id is
     * recorded only when it is neither null nor empty.
     */
    override fun showTransactions(transactions: java.util.ArrayList<Transaction>) {

        if (transactions.size > 0) {
            val first = transactions[0]

            Analytics.Properties.set("t1_number", first.number)

            if (first.status?.trackId != null && first.status?.trackId != "")
                Analytics.Properties.set("t1_track_id", first.status?.trackId)

        }

        if (transactions.size > 1) {
            val second = transactions[1]
            Analytics.Properties.set("t2_number", second.number)

            if (second.status?.trackId != null && second.status?.trackId != "")
                Analytics.Properties.set("t2_track_id", second.status?.trackId)
        }

        if (transactions.size > 2) {
            val third = transactions[2]
            Analytics.Properties.set("t3_number", third.number)

            if (third.status?.trackId != null && third.status?.trackId != "")
                Analytics.Properties.set("t3_track_id", third.status?.trackId)
        }

        if (transactions.size > 3) {
            val fourth = transactions[3]
            Analytics.Properties.set("t4_number", fourth.number)

            if (fourth.status?.trackId != null && fourth.status?.trackId != "")
                Analytics.Properties.set("t4_track_id", fourth.status?.trackId)
        }

        if (transactions.size > 4) {
            val fifth = transactions[4]
            Analytics.Properties.set("t5_number", fifth.number)

            if (fifth.status?.trackId != null && fifth.status?.trackId != "")
                Analytics.Properties.set("t5_track_id", fifth.status?.trackId)
        }
    }

    /**
     * Maps an API level to a version label: for example, 23 gives "6.0", while a level without a
     * branch, such as 27, falls back to "sdk:27".
     */
    fun androidVersionName(api: Int): String {
        val letter = when (api) {
            19 -> "4.4.x"
            17 -> "4.2.x"
            18 -> "4.3.x"
            21 -> "5.0"
            22 -> "5.1"
            23 -> "6.0"
            24 -> "7.0"
            25 -> "7.1"
            26 -> "8.0.0"
            28 -> "9.0"

            else -> "sdk:$api"
        }
        return letter
    }

    fun setupTracking() {
        Analytics.Properties.set("app_version_code", "323")
        Analytics.Properties.set("app_version_name", "4.0.0")
        Analytics.Properties.set("device_android_version", androidVersionName(Build.VERSION.SDK_INT))
        presenter.detachView()

        // The result arrives through reportDeviceInfo as a callback, so the device properties may
        // be set after setupTracking has returned.
        DeviceInfoHelper
            .from(this)
            .fetch(
                this::reportDeviceInfo
            )
    }

    /**
     * Any exception thrown while reading or recording the fields is caught, and the stack traces
     * of both that exception and the one the callback passed in are printed.
     */
    private fun reportDeviceInfo(deviceInfo: DeviceInfoHelper.DeviceInfo, exception: Exception) {
        try {
            val manufacturer = deviceInfo.manufacturer
            val deviceName = deviceInfo.deviceName
            Logger.log("DeviceName: $deviceInfo")

            Analytics.Properties.set("device_manufacturer", manufacturer)
            Analytics.Properties.set("device_name", deviceName)
        } catch (e: Exception) {
            e.printStackTrace()
            exception.printStackTrace()
        }
    }


}
