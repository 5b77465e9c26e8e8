package requests

/**
 * The form of POST auth/login.
 */
data class LoginRequest(val mobile: String, val password: String) {
    fun toMap(): Map<String, String> = mapOf("phone" to mobile, "password" to password)
}
