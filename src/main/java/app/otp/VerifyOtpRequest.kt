package app.otp

/**
 * The form of POST v2/auth/otp/login: the phone and the code texted to it.
 */
data class VerifyOtpRequest(val verifyCode: String, val phoneNumber: String) {
    fun toRequestBody(): Map<String, String> = mapOf("phone" to phoneNumber, "otp" to verifyCode)
}
