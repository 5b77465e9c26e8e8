package viewext

import android.content.Context
import app.ui.ext.DensityUtils

/** [dp] density-independent pixels in pixels on this context's display. */
fun Context.dpToPx(dp: Int): Int = DensityUtils.dpToPx(this, dp)
