package common

import android.annotation.SuppressLint
import android.provider.Settings
import android.util.Base64
import ir.mimelin.android.Base

/**
 * Helpers for the stored preferences: Base64 of UTF-8 text, and the device's Android ID.
 */
object CommonUtils {

    @JvmStatic
    fun encodeBase64(text: String): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    @JvmStatic
    fun decodeBase64(text: String): String = String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8)

    @JvmStatic
    val androidId: String
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(Base.get().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
