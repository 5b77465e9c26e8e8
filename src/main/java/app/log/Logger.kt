/*
 * Keeps one lazily created shared Logger and forwards the static log(text, newLine) call to write
 * on that instance, alongside a log directory path under external storage.
 */
package app.log

import android.os.Environment
import java.io.File

class Logger {

    companion object {
        @Volatile
        private var instance: Logger? = null

        /**
         * The volatile field is read again under the class lock, so threads racing on the first
         * call still create only one Logger.
         */
        fun getInstance(): Logger = instance ?: synchronized(Logger::class.java) {
            instance ?: Logger().also { instance = it }
        }

        val logDirectory = "${Environment.getExternalStorageDirectory()}${File.separator}7030/"

        fun log(text: String ,newLine: Boolean = true) {
            getInstance().write(text, newLine)
        }
    }

    fun write(
        text: String,
        newLine: Boolean
    ) {
    }
}
