package viewutils

import android.view.View
import androidx.annotation.DrawableRes

/** Sets a view's background from a drawable resource. */
object ViewBackgrounds {
    @JvmStatic
    fun setDrawable(view: View, @DrawableRes id: Int) = view.setBackgroundResource(id)
}
