package viewids

import android.view.View

/** Ids that constraints between sibling views refer to. */
object ViewIds {
    /** The view's id, after giving it a fresh one if it has none. */
    @JvmStatic
    fun ensureId(view: View): Int = views.ViewIds.getOrCreate(view)
}
