package viewutils

import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * Shows the drawable [res] in this image view.
 */
fun ImageView.setImageButtonImg(@DrawableRes res: Int) = setImageResource(res)
