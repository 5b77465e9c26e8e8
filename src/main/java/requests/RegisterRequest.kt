package requests

/**
 * The form of POST auth/register (AuthPresenter's sign-up): the phone, the password and, when one is
 * given, the inviter's refer id.
 */
class RegisterRequest(val phone: String, val password: String, val referId: String) {
    fun toMap(): Map<String, String> =
        if (referId.isEmpty()) mapOf("phone" to phone, "password" to password)
        else mapOf("phone" to phone, "password" to password, "referid" to referId)
}
