// Stand-in for splitties views-dsl-recyclerview (not served): real RecyclerViews with vertical
// scroll bars, inflated from the recyclerview_with_scrollbars layout.
package splitties.views.dsl.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.wrapCtxIfNeeded

inline fun Context.recyclerView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: RecyclerView.() -> Unit = {}) =
    (LayoutInflater.from(wrapCtxIfNeeded(theme)).inflate(R.layout.recyclerview_with_scrollbars, null, false) as RecyclerView)
        .also { it.id = id }.apply(initView)

inline fun View.recyclerView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: RecyclerView.() -> Unit = {}) =
    context.recyclerView(id, theme, initView)

inline fun Ui.recyclerView(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: RecyclerView.() -> Unit = {}) =
    ctx.recyclerView(id, theme, initView)
