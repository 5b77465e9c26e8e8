package views

import android.view.View

/** Ids that constraints between sibling views refer to. */
object ViewIds {
    /** The view's id, after giving it a fresh one if it has none. */
    @JvmStatic
    fun getOrCreate(view: View): Int {
        if (view.id == View.NO_ID) view.id = View.generateViewId()
        return view.id
    }

    /** A fresh id for a view built in code. */
    @JvmStatic
    fun generateId(): Int = View.generateViewId()

    /** The same, under the name the invites tab calls. */
    @JvmStatic
    fun getOrCreateId(view: View): Int = getOrCreate(view)

    /** A fresh id for a new view (the guideline that app.layout adds). */
    @JvmStatic
    fun generate(): Int = View.generateViewId()
}
