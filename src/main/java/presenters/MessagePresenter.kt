/*
 * Sends the typed code and asks for the code to be texted again. Each is one request whose
 * subscription is added to the presenter's CompositeDisposable, with the view passed to
 * ResponseObserver. The loading state is shown first, and the reply goes to the view through the
 * onResponse override.
 */
package presenters

import app.api.ResponseObserver
import app.data.DataManager
import app.network.InfoResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import views.MessageView

/**
 * The identity verification SMS code step: PATCH user/verification?code= and
 * GET user/verification/resendSms.
 */
class MessagePresenter<V : MessageView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MessageContract<V> {

    /** Nothing to fetch: the server texted the code when the verification was submitted. */
    override fun load() {}

    override fun submitCode(code: String) {
        // Loading is shown before the request is built, so it is already on screen while the code
        // is being sent.
        view?.showLoading()
        compositeDisposable.add(
            dataManager.verifyCode(code)
                .compose(schedulerProvider.ioToMainSingle())
                .subscribeWith(object : ResponseObserver<InfoResponse>(view) {
                    // The view gets the server's info text as it is, which is null when the
                    // response or its info is missing.
                    override fun onResponse(response: InfoResponse?) {
                        this@MessagePresenter.view?.showMessage(response?.getInfo())
                    }
                })
        )
    }

    /**
     * Nothing from this reply's body is read.
     */
    override fun resendCode() {
        view?.showLoading()
        compositeDisposable.add(
            dataManager.resendVerificationSms()
                .compose(schedulerProvider.ioToMainSingle())
                .subscribeWith(object : ResponseObserver<InfoResponse>(view) {
                    override fun onResponse(response: InfoResponse?) {
                        // The reply's text is not shown; the view only goes back to its content.
                        this@MessagePresenter.view?.showContent()
                    }
                })
        )
    }
}
