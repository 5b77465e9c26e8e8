package app.ui.ext

import android.util.Log

/**
 * The app's log: each line goes to the Android log under one tag. [setup] (called once by Base at
 * start-up) turns the debug and verbose lines on; messages and errors are written always.
 */
object Logger {
    private const val TAG = "mimelin"
    private var verbose = false

    @JvmStatic
    fun setup() {
        verbose = true
    }

    @JvmStatic
    fun getHelper(): Logger = this

    @JvmStatic
    fun log(text: String) {
        Log.i(TAG, text)
    }

    @JvmStatic
    fun debug(text: String) {
        if (verbose) Log.d(TAG, text)
    }

    @JvmStatic
    fun v(text: String) {
        if (verbose) Log.v(TAG, text)
    }

    @JvmStatic
    fun error(text: String) {
        Log.e(TAG, text)
    }

    @JvmStatic
    fun logError(text: String) = error(text)
}
