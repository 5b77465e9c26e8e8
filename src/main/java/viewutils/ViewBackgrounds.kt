package viewutils

import android.view.View
import androidx.annotation.DrawableRes

/** Gives the root of a view tree (a sheet's content) the background colour [color]. */
fun View.setViewHierarchyBackground(color: Int) = setBackgroundColor(color)

/** Sets a view's background from a drawable resource. */
object ViewBackgrounds {
    @JvmStatic
    fun setDrawable(view: View, @DrawableRes id: Int) = view.setBackgroundResource(id)
}
