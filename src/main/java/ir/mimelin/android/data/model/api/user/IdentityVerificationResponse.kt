package ir.mimelin.android.data.model.api.user

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The state of the user's identity verification (user/verification).
 */
data class IdentityVerificationResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("status") var status: Status? = null,
    @SerializedName("details") var details: Details? = null
) : BaseResponse() {

    data class Status(
        @SerializedName("isVerified") var isVerified: Boolean = false
    ) : BaseResponse()

    data class Details(
        @SerializedName("status") var status: String? = null,
        @SerializedName("message") var message: String? = null
    ) : BaseResponse()
}
