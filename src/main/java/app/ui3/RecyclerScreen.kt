/*
 * Inflates a RecyclerView from a layout resource and gives it a three-column vertical grid laid
 * out right to left. The same instance serves as both recyclerView and root.
 */
package app.ui3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import splitties.views.dsl.core.wrapCtxIfNeeded
import ir.mimelin.android.R

class RecyclerScreen(override val ctx: Context) : RecyclerViewUi {

    override val recyclerView: RecyclerView =
        ((ctx.wrapCtxIfNeeded(0).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(
                R.layout.recyclerview_with_scrollbars,
                null, false
            ) as RecyclerView).apply {
            // This sets three spans per row, vertical scrolling and no reversal. With the RTL
            // direction set next, the first item fills the rightmost column.
            layoutManager = GridLayoutManager(null, 3, RecyclerView.VERTICAL, false)
            layoutDirection = View.LAYOUT_DIRECTION_RTL
        }

    override val root: RecyclerView = recyclerView

}
