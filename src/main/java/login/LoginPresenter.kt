/*
 * Runs the login and password-recovery calls for a view and turns their responses into view
 * updates. Both calls subscribe to a data manager stream, move delivery to the UI scheduler and
 * add the subscription to the shared composite disposable. A successful login clears stored data,
 * saves the new session and username, registers the notification token and calls the view's
 * onRetry. A failed login hides the loading state.
 */
package login

import app.api.ResponseObserver
import app.data.DataManager
import app.network.BaseResponse
import app.network.InfoResponse
import app.network.LoginResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.ContextUtils
import app.ui.ext.SchedulerProvider
import channel2.ChannelContract
import disposables.CompositeDisposable
import ir.mimelin.android.Base
import requests.LoginRequest

class LoginPresenter<V : ChannelContract>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
) : BasePresenter<V>(
    dataManager, schedulerProvider, compositeDisposable
), LoginView<V> {
    override fun login(phone: String, password: String) {
        view?.getWalletInfo()
        compositeDisposable.add(
            dataManager.login(
                LoginRequest(
                    mobile = phone,
                    password = password,
                ).toMap()
            )
                .observeOn(schedulerProvider.ui())
                .subscribeWith(
                    LoginCallback(
                        dataManager,
                        phone,
                        this,
                        view
                    )
                )
        )
    }

    override fun checkPhone(phone: String) {
        view?.getWalletInfo()
        compositeDisposable.add(
            dataManager.forgotPassword(
                ContextUtils.toEnglishDigits(phone)
            )
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object :
                    ResponseObserver<InfoResponse>(
                        view,
                    ) {
                    // The phone's digits are converted to English before sending, but the message
                    // shows the phone as entered; a null or unsuccessful response shows nothing.
                    override fun onSuccess(info: InfoResponse?) {
                        info?.run {
                            if (isSuccess())
                                view?.showMessage(phone)
                        }
                    }
                })
        )
    }

    override fun detachView() {
    }

    class LoginCallback(
        private val dataManager: DataManager,
        private val phone: String,
        private val presenter: LoginPresenter<*>,
        view: ChannelContract?,
    ) : ResponseObserver<BaseResponse>(
        view,
    ) {
        /**
         * All three tokens must be non-null because of the !!; stored data is cleared before the
         * new server-mode session is written.
         */
        fun onSuccess(loginData: LoginResponse.LoginData?) {
            dataManager.deleteAll()
            dataManager.updateSession(
                ir.mimelin.android.utils.LoggedInMode.LOGGED_IN_MODE_SERVER,
                loginData?.getAccessToken()!!,
                loginData.getRefreshToken()!!,
                loginData.getTokenType()!!
            )
            dataManager.saveUsername(phone)
            Base.getInstance().initNotificationToken()
            // Reads the presenter's view when the response arrives, not the view passed at
            // construction.
            presenter.view?.onRetry()
        }

        /**
         * The base observer handles the error first; loading is then hidden here.
         */
        override fun onError(error: Throwable) {
            super.onError(error)
            presenter.view?.hideLoading()
        }

        /**
         * Casts the response and delegates to the LoginData overload, which does the work.
         */
        override fun onSuccess(response: BaseResponse?) {
            onSuccess(response as LoginResponse.LoginData?)
        }
    }
}
