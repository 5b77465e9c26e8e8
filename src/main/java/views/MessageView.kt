package views

import app.base.view.BaseView

/**
 * A view that can show a text message or its main content.
 */
interface MessageView : BaseView {

    fun showMessage(message: String)
    fun showContent()
}
