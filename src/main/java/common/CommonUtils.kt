package common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.provider.Settings
import android.util.Base64
import android.view.Gravity
import androidx.core.content.res.ResourcesCompat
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

/**
 * Draws [text] into a [width] x [height] dp bitmap, for views (such as a widget's) that cannot use
 * the app's fonts: [textSize] sp, [color], the font [fontRes], placed by [gravity] (horizontally;
 * vertically it is centred).
 */
fun getTextAsBitmap(
    context: Context, text: String, width: Int, height: Int, textSize: Int,
    color: Int, fontRes: Int, gravity: Int
): Bitmap {
    val density = context.resources.displayMetrics.density
    val bitmap = Bitmap.createBitmap((width * density).toInt(), (height * density).toInt(), Bitmap.Config.ARGB_8888)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        this.textSize = textSize * context.resources.displayMetrics.scaledDensity
        typeface = ResourcesCompat.getFont(context, fontRes)
    }
    val x = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
        Gravity.RIGHT, Gravity.END -> { paint.textAlign = Paint.Align.RIGHT; bitmap.width.toFloat() }
        Gravity.CENTER_HORIZONTAL -> { paint.textAlign = Paint.Align.CENTER; bitmap.width / 2f }
        else -> { paint.textAlign = Paint.Align.LEFT; 0f }
    }
    val y = bitmap.height / 2f - (paint.descent() + paint.ascent()) / 2f
    Canvas(bitmap).drawText(text, x, y, paint)
    return bitmap
}
