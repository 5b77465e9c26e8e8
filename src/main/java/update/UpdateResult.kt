package update

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.BuildConfig
import java.io.Serializable

/**
 * The backend's answer to the start-up handshake: whether a newer version exists (and must be
 * installed), where to get it, and the device's unique id.
 */
class UpdateResult {
    @SerializedName("success")
    var isSuccess = false

    @SerializedName("info")
    var info: String? = null

    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("info")
        var info: UpdateInfo? = null

        @SerializedName("user")
        var user: User? = null
    }

    class User {
        @SerializedName("details")
        var details: Details? = null
    }

    class Details {
        @SerializedName("uniqueId")
        var uniqueId: String? = null
    }

    /** Handed to ForceUpdateActivity as an intent extra, hence Serializable. */
    class UpdateInfo : Serializable {
        @SerializedName("isUpdateAvailable")
        var isUpdateAvailable = false

        @SerializedName("isForced")
        var isForced = false

        @SerializedName("version")
        var version: String? = null

        @SerializedName("message")
        var message: String? = null

        @SerializedName("link")
        var link: String? = null

        @SerializedName("url")
        var url: String? = null

        @SerializedName("storeLink")
        var storeLink: String? = null

        @SerializedName("fallbackUrl")
        var fallbackUrl: String? = null

        @SerializedName("fallbackLink")
        var fallbackLink: String? = null
    }

    companion object {
        /** The handshake's fields: the installed version. */
        @JvmStatic
        fun createRequest(): Map<String, String> = hashMapOf("version" to BuildConfig.VERSION_NAME)
    }
}
