/*
 * Drives the identity verification screen. One method loads the markup stored under
 * "authenticationGuide" and shows its items. The other fetches the identity verification result
 * and passes it to the view. detachView is overridden to do nothing, so the view and running
 * subscriptions outlive the usual detach. Only onSubmit calls BasePresenter's detachView, so the
 * screen must call it to release them.
 */
package verification

import app.api.ResponseObserver
import app.data.DataManager
import app.markup.MarkupResponse
import app.model.identity.IdentityView
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse

class VerificationPresenter<V : IdentityView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), VerificationMvpPresenter<V> {

    override fun loadAuthenticationGuide() {
        // Loading is shown before the request starts and hidden only in onSuccess below.
        view?.showLoading()
        Base.getInstance()
        compositeDisposable.add(
            dataManager.fetchMarkup("authenticationGuide")
                .compose(schedulerProvider.observableSchedulers())
                .subscribeWith(object : ResponseObserver<MarkupResponse>(view, false) {
                    override fun onSuccess(markupResponse: MarkupResponse?) {
                        // Reads the presenter's current view when the answer arrives, not the view
                        // passed to the observer when it was created.
                        this@VerificationPresenter.view?.hideLoading()
                        // Items are shown only when the response reports success and has data.
                        // Otherwise loading is hidden and nothing else changes.
                        if (markupResponse?.isSuccess == true) {
                            if (markupResponse.data != null) {
                                this@VerificationPresenter.view?.showItems(markupResponse.data?.markups)
                            }
                        }
                    }
                }))
    }

    override fun checkIdentityVerification() {
        compositeDisposable.add(
                dataManager.identityVerification
                .compose(schedulerProvider.observableSchedulers())
                .subscribeWith(object : ResponseObserver<IdentityVerificationResponse>(view) {
                    override fun onSuccess(response: IdentityVerificationResponse?) {
                        this@VerificationPresenter.view?.hideLoading()
                        // The response is forwarded unchanged, even when it is null, so the view
                        // must handle a missing result.
                        this@VerificationPresenter.view?.showVerification(response)
                    }
                })
        )
    }

    /**
     * The status screen calls this right after asking for the verification, as the step that
     * follows loading, so it keeps the view and the request running; onSubmit ends them.
     */
    override fun detachView() {}

    /**
     * Calls the parent's detachView directly, because this class's own detachView is empty.
     */
    override fun onSubmit() {
        super.detachView()
    }
}
