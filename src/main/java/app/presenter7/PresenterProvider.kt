package app.presenter7

import app.base.view.BaseView
import app.presenter.base3.MvpPresenter
import ir.mimelin.android.data.model.api.user.IdentityVerificationRequest

/**
 * The presenter of the identity verification review step: it takes the view and submits what the
 * user entered.
 */
interface PresenterProvider<V : BaseView> : MvpPresenter<V> {

    /** Holds [view] as the presenter's view (onViewAttached under the name the screen calls). */
    fun attachView(view: V) = onViewAttached(view)

    /** Sends [request] to the backend; the answer reaches the view's showVerification. */
    fun submit(request: IdentityVerificationRequest)
}
