/*
 * Contract for a view that reacts to a single, parameterless action.
 */
package app.callbacks2

import app.base.view.BaseView

interface ActionCallback : BaseView {
    fun onAction()
}
