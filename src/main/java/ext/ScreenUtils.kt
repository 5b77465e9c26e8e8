package ext

import android.content.Context

/** The screen's size, as the result screens centre their day strip with it. */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
