package session

/**
 * Holds the secret that the money-transfer calls put in their path (transaction/{secret}) for
 * the current session; null until one is set.
 */
object SecretProvider {
    private var secret: String? = null

    @JvmStatic
    fun getSecret(): String? = secret

    @JvmStatic
    fun setSecret(value: String?) {
        secret = value
    }
}
