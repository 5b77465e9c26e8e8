package ir.mimelin.android.data.model.api.user

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The state of the user's identity verification (user/verification). The screens also build one
 * to carry the verification data (or a message) from one step of the flow to the next.
 */
data class IdentityVerificationResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null,
    @SerializedName("message") var message: String? = null
) : BaseResponse() {

    data class Data(
        @SerializedName("status") var status: Status? = null,
        @SerializedName("details") var details: Details? = null,
        @SerializedName("info") var info: Info? = null
    ) : BaseResponse()

    data class Status(
        @SerializedName("isVerified") var verified: Boolean = false
    ) : BaseResponse() {
        fun isVerified(): Boolean = verified
    }

    data class Details(
        @SerializedName("status") var status: String? = null,
        @SerializedName("message") var message: String? = null
    ) : BaseResponse()

    /** What the user entered (or the server holds) for the verification. */
    data class Info(
        @SerializedName("firstName") var firstName: String? = null,
        @SerializedName("lastName") var lastName: String? = null,
        @SerializedName("nationalCode") var nationalCode: String? = null,
        @SerializedName("bank") var bank: Bank? = null,
        @SerializedName("phone") var phone: String? = null,
        @SerializedName("mobile") var mobile: String? = null,
        @SerializedName("email") var email: String? = null,
        @SerializedName("picture") var picture: String? = null,
        @SerializedName("avatar") var avatar: String = ""
    ) : BaseResponse()

    data class Bank(
        @SerializedName("sheba") var sheba: String? = null
    ) : BaseResponse()

    /** The values of [Details.status], lower-case as the server sends them. */
    enum class VerificationState(val value: String) {
        Unverified("unverified"),
        Verifying("verifying"),
        Verified("verified"),
        Rejected("rejected"),
        MissingDocuments("missingdocuments");

        companion object {
            /** The state whose value is [value], or null for an unknown one. */
            @JvmStatic
            fun fromValue(value: String): VerificationState? = values().firstOrNull { it.value == value }
        }
    }
}
