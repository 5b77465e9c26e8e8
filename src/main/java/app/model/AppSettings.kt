package app.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AppSettings : Serializable {
    @SerializedName("isPayWithCredit")
    var isPayWithCredit = false

    @SerializedName("updateUrl")
    var updateUrl: String? = null

    @SerializedName("updateUri")
    var updateUri: String? = null

    @SerializedName("countUpdatePopupDialog")
    var countUpdatePopupDialog = 0

    @SerializedName("countTheDescriptionOfCardToCard")
    private var countTheDescriptionOfCardToCard = 0

    @SerializedName("isSetPass")
    var isSetPass = false

    @SerializedName("isSetFingerPrint")
    private var isSetFingerPrint = false

    @SerializedName("deviceHaveFingerPrint")
    private var deviceHaveFingerPrint = false

    @SerializedName("isActive")
    private var isActive = false

    @SerializedName("isShowOnBoarding")
    private var isShowOnBoarding = false

    @SerializedName("isInAppBrowser")
    var isInAppBrowser = true

    // The optional update last offered by the handshake, and how often it was shown.
    @SerializedName("link")
    var link: String? = null

    @SerializedName("version")
    var version: String? = null

    @SerializedName("attempts")
    var attempts = 0

    @SerializedName("isDirectPayment")
    var isDirectPayment = false

    @SerializedName("autoPayWithCredit")
    var autoPayWithCredit = false

    @SerializedName("isPayWithCreditEnabled")
    var isPayWithCreditEnabled = false

    @SerializedName("isEnabled")
    var isEnabled = false

    // The app-settings screen's switches: pay from the app balance, vibrate.
    @SerializedName("payWithAppBalance")
    var payWithAppBalance = false

    @SerializedName("vibrationEnabled")
    var vibrationEnabled = false

    // The others tab's names for the same settings: pay with one click (isEnabled), links in the
    // app's browser (isInAppBrowser), sign-in with a password (isSetPass), and the update's store
    // link (link) and download page (updateUrl).
    var enabled: Boolean
        get() = isEnabled
        @JvmName("setEnabledState") set(value) { isEnabled = value }
    val payWithOneClick: Boolean get() = isEnabled
    var visible: Boolean
        get() = isInAppBrowser
        set(value) { isInAppBrowser = value }
    val inAppBrowser: Boolean get() = isInAppBrowser
    var loginPass: Boolean
        get() = isSetPass
        set(value) { isSetPass = value }
    val marketUrl: String? get() = link
    val downloadUrl: String? get() = updateUrl
}
