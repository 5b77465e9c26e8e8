package app.ui.ext

import android.util.Base64
import session.SecretProvider
import java.util.UUID

/**
 * The card-to-card protocol's payload encoding: a request's JSON travels to transaction/{secret}
 * Base64-encoded, under the key id that names the screen's secret (the path's {secret}, which
 * SecretProvider holds for the PATCH and PUT calls; a new screen starts without one, see
 * SessionManager). The backend reads it back the same way.
 */
object PayloadEncryptor {

    /** The session's key id; a new one is made (and kept as the secret) when there is none. */
    @JvmStatic
    fun getKeyId(): String? =
        SecretProvider.getSecret() ?: UUID.randomUUID().toString().replace("-", "").also { SecretProvider.setSecret(it) }

    @JvmStatic
    fun getToken(): String? = getKeyId()

    @JvmStatic
    fun encrypt(json: String): String = Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
