package resolvers

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Resolves a colour resource to its colour value. */
object ColorResolver {
    @JvmStatic
    fun color(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}
