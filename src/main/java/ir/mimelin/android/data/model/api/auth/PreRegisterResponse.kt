/*
 * Gson reads the number check into this response, with success and info at the top level and the
 * flags under data. Each flag is false when the server leaves it out. The Data methods only read
 * those flags back, so a caller needs data to be non-null before asking them.
 */
package ir.mimelin.android.data.model.api.auth

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Whether a phone number may register (auth/preRegistration/checkNumber/{mobileNumber}).
 */
data class PreRegisterResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("info") var info: String? = null,
    @SerializedName("data") var data: Data? = null
) : BaseResponse() {

    data class Data(
        @SerializedName("isRegistered") var isRegistered: Boolean = false,
        @SerializedName("isBanned") var isBanned: Boolean = false,
        @SerializedName("isReferrerEnabled") var isReferrerEnabled: Boolean = false,
        @SerializedName("hasPassword") var passwordSet: Boolean = false,
        @SerializedName("isVerificationRequired") var verificationRequired: Boolean = false,
        @SerializedName("referId") var referIdValue: String? = null
    ) : BaseResponse() {
        /** The inviter's code the server already holds for this number, empty when none. */
        val referId: String get() = referIdValue ?: ""

        /**
         * New and existing are exact opposites of isRegistered, so exactly one of the two holds
         * for any response.
         */
        fun isNewUser(): Boolean = !isRegistered
        fun isExistingUser(): Boolean = isRegistered
        fun isBlocked(): Boolean = isBanned
        fun isReferEnabled(): Boolean = isReferrerEnabled
        fun hasPassword(): Boolean = passwordSet
        fun isVerificationRequired(): Boolean = verificationRequired
    }
}
