package presenters

import app.presenter.base3.MvpPresenter
import views.MessageView

/**
 * The presenter of the identity verification SMS code step.
 */
interface MessageContract<V : MessageView> : MvpPresenter<V> {

    /** Holds [view] as the presenter's view (onViewAttached under the name the screen calls). */
    fun attachView(view: V) = onViewAttached(view)

    /** Drops the view and cancels what runs (detachView under the name the screen calls). */
    fun detach() = detachView()

    /** Called once the step's views are set up. */
    fun load()

    /** Sends the code the user typed; the server's message reaches the view's showMessage. */
    fun submitCode(code: String)

    /** Asks the server to text the code again; the view then shows that it was sent. */
    fun resendCode()
}
