package app.ui.ext

import android.content.Context

/**
 * Called by LanguageManager when it first reads the app's settings. The tree shows nothing more
 * for it to ready than the application context that it is handed, which is already set up.
 */
object AppInitializer {
    fun initialize(context: Context) {}
}
