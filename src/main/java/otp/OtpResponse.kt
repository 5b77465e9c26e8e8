package otp

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The answer to an OTP request (v2/auth/otp, v2/auth/otp/setPassword).
 */
data class OtpResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("info") var info: String? = null
) : BaseResponse()
