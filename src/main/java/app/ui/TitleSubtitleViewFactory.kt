/*
 * Returns a StateHeaderView built on this Ui's context as a TitleSubtitleView.
 */
package app.ui

import splitties.views.dsl.core.Ui

fun Ui.create(): TitleSubtitleView {
    return StateHeaderView(ctx)
}
