package app.ui.anko

import android.content.Context
import splitties.views.dsl.core.Ui

/**
 * A Ui whose implementers name its context `context`.
 */
interface AnkoComponent : Ui {
    val context: Context
    override val ctx: Context get() = context
}
