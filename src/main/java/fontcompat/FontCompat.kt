/*
 * Exposes ResourcesCompat.getFont as a static method, so Java callers can load a font by id.
 */
package fontcompat

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/** Reads a font resource. */
object FontCompat {
    @JvmStatic
    fun getFont(context: Context, @FontRes id: Int): Typeface? = ResourcesCompat.getFont(context, id)
}
