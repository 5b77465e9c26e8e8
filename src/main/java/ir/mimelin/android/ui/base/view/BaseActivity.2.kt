package ir.mimelin.android.ui.base.view

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import df.FlightInfo
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import ir.mimelin.android.utils.getColorCompat
import app.base.view.BaseView
import app.ui.sheet.SelectionSheet
import app.ui.sheet.TransactionResultSheet
import app.ui.sheet.TransactionSheet
import rs.ExternalUrlHelper
import vf.BillInfo
import vf.BillPaymentInfo
import app.withdrawal.ActionData
import app.withdrawal.PaymentUrlResponse
import app.model.AppSettings
import app.presenter.base3.MvpPresenter
import uf.MplRequest

abstract class BaseActivity : AppCompatActivity(), BaseView, PurchaseDetailBottomSheet.ButtonClickListener,
    TransactionResultSheet.OnButtonClickListener, TransactionSheet.TransactionListener, SelectionSheet.SelectionListener{

    companion object

    var billInfoCallbacks: BillInfo.Callbacks? = null

    var billPaymentInfo: BillPaymentInfo? = null

    var paymentUrlResponse: PaymentUrlResponse? = null

    var transaction: Transaction? = null

    var analytics: FirebaseAnalytics? = null

    private var actionButton: MaterialButton? = null

    private var snackbar: Snackbar? = null

    var connectivityManager: ConnectivityManager? = null

    /**
     * Null below API 24, so any register or unregister call has to handle a missing callback.
     */
    private var networkCallback = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Network callbacks arrive off the main thread; dialog and UI work is posted with
            // runOnUiThread.
            runOnUiThread { loadingDialog2?.dismiss() }
        }
        override fun onLost(network: Network) {
            super.onLost(network)
            runOnUiThread { retry() }
        }
    }
    else null

    protected var presenter: MvpPresenter<*>? = null

    private var connected: Boolean = false

    var currentSession: MplRequest? = null

    private var setting: AppSettings? = null

    protected var request: ActionData? = null

    var flightInfo: FlightInfo? = null

    // Shown while there is no network connection
    private var loadingDialog2: Dialog? = null
    protected var loadingDialog: Dialog? = null

    private var toast: Toast? = null

    var label: String = ""

    /**
     * Created on first use and bound to the main looper, so posted work runs on the UI thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    interface OnButtonClickListener {
        fun onClicked()
    }

    private fun cancelToast() {
        toast?.cancel()
    }

    private fun dismissNoNetworkDialog() {
        loadingDialog2?.dismiss()
    }

    private fun openDataSettings() {
        try {
            // API 28 and up open data-usage settings; older versions open data-roaming settings
            // instead.
            startActivity(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Intent("android.settings.DATA_USAGE_SETTINGS")
                else Intent("android.settings.DATA_ROAMING_SETTINGS")
            )
        } catch (e: Exception) {
            showToast("\u0644\u0637\u0641\u0627 \u0627\u0632 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u062f\u0633\u062a\u06af\u0627\u0647 \u062f\u06cc\u062a\u0627\u06cc \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0631\u0648\u0634\u0646 \u06a9\u0646\u06cc\u062f.")
        }
    }

    private fun openWifiSettings() {
        try {
            startActivity(Intent("android.settings.WIFI_SETTINGS"))
        } catch (e: Exception) {
            showToast("\u0644\u0637\u0641\u0627 \u0627\u0632 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u062f\u0633\u062a\u06af\u0627\u0647 \u0648\u0627\u06cc\u200c\u0641\u0627\u06cc \u062e\u0648\u062f \u0631\u0627 \u0631\u0648\u0634\u0646 \u06a9\u0646\u06cc\u062f.")
        }
    }

    private fun onSnackbarActionClicked(listener: OnButtonClickListener) {
        // The listener runs before the snackbar is dismissed.
        listener.onClicked()
        snackbar?.dismiss()
    }

    /*
   Opens the url in a custom tab, or in an external browser
    */
    override fun showAlert(url :String,isPurchaseRequest:Boolean) {
        if(isPurchaseRequest) {
            try {
                val builder = CustomTabsIntent.Builder()
                builder.setToolbarColor(getColorCompat(this, R.color.colorControlBackground))
                builder.setSecondaryToolbarColor(getColorCompat(this, R.color.colorBackground))
                builder.setStartAnimations(this, R.anim.slide_in, R.anim.slide_out)
                builder.setExitAnimations(
                    this,
                    android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right
                )
                val customTabsIntent = builder.build()
                customTabsIntent.launchUrl(this, Uri.parse(url))
            } catch (e: ActivityNotFoundException) {
                // A false result means no app could open the url.
                if (!ExternalUrlHelper.openUrl(this, url, true)) {
                    showErrorCode(R.string.unsupported)
                }
            }
        }else{
            if(!ExternalUrlHelper.openUrl(this,url,true)){
                showErrorCode(R.string.unsupported)
            }
        }
        // Runs after every branch, including the fallback and the unsupported-url error, so
        // loading is shown whether or not any app opened the url.
        showLoading()
    }

}
