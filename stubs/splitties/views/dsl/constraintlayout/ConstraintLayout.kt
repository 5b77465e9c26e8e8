// Stand-in for splitties views-dsl-constraintlayout (not served): real ConstraintLayouts, layout
// params and constraints.
package splitties.views.dsl.constraintlayout

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.Guideline
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.view
import splitties.views.existingOrNewId

const val matchConstraints = 0

inline fun Context.constraintLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: ConstraintLayout.() -> Unit = {}) =
    view(::ConstraintLayout, id, theme, initView)

inline fun View.constraintLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: ConstraintLayout.() -> Unit = {}) =
    context.constraintLayout(id, theme, initView)

inline fun Ui.constraintLayout(id: Int = View.NO_ID, theme: Int = NO_THEME, initView: ConstraintLayout.() -> Unit = {}) =
    ctx.constraintLayout(id, theme, initView)

inline fun ConstraintLayout.lParams(
    width: Int = matchConstraints, height: Int = matchConstraints,
    initParams: ConstraintLayout.LayoutParams.() -> Unit = {},
) = ConstraintLayout.LayoutParams(width, height).apply(initParams).apply { validate() }

/** Adds a vertical guideline at [percent] of the width. */
fun ConstraintLayout.verticalGuideline(id: Int = View.generateViewId(), percent: Float): Guideline {
    val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
    params.orientation = ConstraintLayout.LayoutParams.VERTICAL
    params.guidePercent = percent
    return Guideline(context).also { it.id = id; addView(it, params) }
}

fun ConstraintLayout.LayoutParams.startOfParent(margin: Int = marginStart) { startToStart = PARENT_ID; marginStart = margin }
fun ConstraintLayout.LayoutParams.endOfParent(margin: Int = marginEnd) { endToEnd = PARENT_ID; marginEnd = margin }
fun ConstraintLayout.LayoutParams.topOfParent(margin: Int = topMargin) { topToTop = PARENT_ID; topMargin = margin }
fun ConstraintLayout.LayoutParams.bottomOfParent(margin: Int = bottomMargin) { bottomToBottom = PARENT_ID; bottomMargin = margin }

fun ConstraintLayout.LayoutParams.centerHorizontally() { startOfParent(); endOfParent() }
fun ConstraintLayout.LayoutParams.centerVertically() { topOfParent(); bottomOfParent() }

fun ConstraintLayout.LayoutParams.startToStartOf(view: View, margin: Int = marginStart) { startToStart = view.existingOrNewId; marginStart = margin }
fun ConstraintLayout.LayoutParams.startToEndOf(view: View, margin: Int = marginStart) { startToEnd = view.existingOrNewId; marginStart = margin }
fun ConstraintLayout.LayoutParams.endToEndOf(view: View, margin: Int = marginEnd) { endToEnd = view.existingOrNewId; marginEnd = margin }
fun ConstraintLayout.LayoutParams.endToStartOf(view: View, margin: Int = marginEnd) { endToStart = view.existingOrNewId; marginEnd = margin }
fun ConstraintLayout.LayoutParams.topToTopOf(view: View, margin: Int = topMargin) { topToTop = view.existingOrNewId; topMargin = margin }
fun ConstraintLayout.LayoutParams.topToBottomOf(view: View, margin: Int = topMargin) { topToBottom = view.existingOrNewId; topMargin = margin }
fun ConstraintLayout.LayoutParams.bottomToBottomOf(view: View, margin: Int = bottomMargin) { bottomToBottom = view.existingOrNewId; bottomMargin = margin }
fun ConstraintLayout.LayoutParams.bottomToTopOf(view: View, margin: Int = bottomMargin) { bottomToTop = view.existingOrNewId; bottomMargin = margin }

/** With the top margin kept while [view] is gone. */
fun ConstraintLayout.LayoutParams.topToTopOf(view: View, margin: Int, goneMargin: Int) {
    topToTopOf(view, margin); goneTopMargin = goneMargin
}
