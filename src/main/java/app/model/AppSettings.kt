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
}
