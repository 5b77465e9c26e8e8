package session

import android.content.Context

/**
 * The payment session a screen starts with: reset clears what an earlier transfer left behind
 * (the secret SecretProvider holds).
 */
object SessionManager {
    @JvmStatic
    fun reset(context: Context) {
        SecretProvider.setSecret(null)
    }
}
