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
}
