// Stand-in for splitties views-dsl-coordinatorlayout (not served): real CoordinatorLayouts and
// their layout params.
package splitties.views.dsl.coordinatorlayout

import android.content.Context
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent

inline fun Context.coordinatorLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: CoordinatorLayout.() -> Unit = {}) =
    view(::CoordinatorLayout, id, theme, initView)

inline fun View.coordinatorLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: CoordinatorLayout.() -> Unit = {}) =
    context.coordinatorLayout(id, theme, initView)

inline fun Ui.coordinatorLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: CoordinatorLayout.() -> Unit = {}) =
    ctx.coordinatorLayout(id, theme, initView)

inline fun CoordinatorLayout.lParams(
    width: Int = wrapContent, height: Int = wrapContent, initParams: CoordinatorLayout.LayoutParams.() -> Unit = {},
) = CoordinatorLayout.LayoutParams(width, height).apply(initParams)
