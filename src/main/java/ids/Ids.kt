package ids

import android.view.View
import splitties.views.existingOrNewId

/**
 * The view's id, or a newly generated one given to it when it has none, so constraints can name it.
 */
fun View.obtainId(): Int = existingOrNewId
