package app.api.model

/**
 * The form of POST v2/auth/otp: the phone that gets the code, and the inviter's code when one is
 * given.
 */
data class PhoneRequest(val phone: String, val referId: String = "") {
    fun build(): Map<String, String> =
        if (referId.isEmpty()) mapOf("phone" to phone) else mapOf("phone" to phone, "referid" to referId)
}
