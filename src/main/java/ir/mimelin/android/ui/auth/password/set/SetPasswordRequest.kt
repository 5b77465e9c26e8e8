/*
 * Holds the phone, one-time code and new password, which Gson writes under the JSON keys phone,
 * otp and password.
 */
package ir.mimelin.android.ui.auth.password.set

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.network.BaseResponse

@Keep
data class SetPasswordRequest(
    @SerializedName("phone") var phone: String,
    @SerializedName("otp") var otp: String,
    @SerializedName("password") var password: String
) : BaseResponse()
