package app.ui.progress

import app.base.view.BaseView

/**
 * Screens that show and hide progress and report errors as text.
 */
interface ProgressView : BaseView {
    fun showProgress()
    fun hideProgress()
    fun showErrorMessage(message: String)
}
