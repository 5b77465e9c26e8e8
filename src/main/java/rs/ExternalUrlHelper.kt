package rs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens an address in whatever app handles it (the browser for a web page).
 */
object ExternalUrlHelper {
    /** False when no app can open [url]. */
    @JvmStatic
    fun openUrl(context: Context, url: String, newTask: Boolean): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
