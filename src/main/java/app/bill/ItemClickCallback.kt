package app.bill

import android.view.View

/** A tap or a long press on a list row, with the row's view and adapter position. */
interface ItemClickCallback {
    fun onItemClick(view: View, position: Int)
    fun onItemLongClick(view: View, position: Int)
}
