package app.ui.ext

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.Window

/**
 * Sizes in pixels for the display's density, and the app's plain dialogs around a given view.
 */
object DensityUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    @JvmStatic
    fun dimenPx(context: Context, resId: Int): Int = context.resources.getDimensionPixelSize(resId)

    /**
     * Shows a dialog without title or frame whose content is [view], and returns it.
     */
    @JvmStatic
    fun createDialog(context: Context, view: View): Dialog? {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun showCustomDialog(context: Context, view: View): Dialog? = createDialog(context, view)
}
