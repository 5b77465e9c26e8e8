package themes

import android.content.Context
import compat.ColorCompat

/** A colour of the app's resources. */
object ColorResolver {
    fun resolve(context: Context, colorRes: Int): Int = ColorCompat.getColor(context, colorRes)
}
