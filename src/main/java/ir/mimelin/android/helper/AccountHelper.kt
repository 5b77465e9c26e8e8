package ir.mimelin.android.helper

object AccountHelper {
    /** The status an account's authentication state stands for, or null for none. */
    @JvmStatic
    fun getAuthenticationStatus(state: Any?): AuthenticationStatus? {
        val value = state?.toString()?.toIntOrNull() ?: return null
        return AuthenticationStatus.entries.firstOrNull { it.value == value }
    }
}
