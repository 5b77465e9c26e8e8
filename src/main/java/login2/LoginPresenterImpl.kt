/*
 * Signs the user in with two chained network calls. First it sets a new password with a code and
 * phone. Only if that succeeds does it log in with the phone and password. On login success it
 * stores the tokens and phone in DataManager and signals the view through onAction. Both
 * subscriptions go into the shared composite disposable and deliver on the UI scheduler.
 */
package login2

import app.api.ResponseObserver
import app.callbacks2.ActionCallback
import app.data.DataManager
import app.network.InfoResponse
import app.network.LoginResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import app.ui.ext.toEnglishDigits
import ir.mimelin.android.utils.LoggedInMode
import requests.LoginRequest

class LoginPresenterImpl<V : ActionCallback>
constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: disposables.CompositeDisposable
) :
    BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), LoginPresenter<V> {
    /**
     * Empty override, so the base detachView logic is not run for this presenter.
     */
    override  fun detachView()   {
    }
    /**
     * Phone and code are converted to English digits before sending; the password is sent
     * unchanged. Sign-in continues only when isSuccess() is true.
     */
    override fun login(code: String, password: String, phone: String) {
        view?.getWalletInfo()
        compositeDisposable.add(
            dataManager.changePasswordWithToken(phone.toEnglishDigits(), code.toEnglishDigits(), password)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<InfoResponse>(view) {
                    override fun onSuccess(infoResponse: InfoResponse?) {
                        if (infoResponse?.isSuccess() == true) {
                            continueSignIn(phone.toEnglishDigits(), password)
                        }
                    }
                })
        )
    }

    /**
     * The same digit-converted phone is saved after login. User data is cleared before
     * updateLoginInfo, so earlier account data is gone before the new server tokens are stored.
     * Each token is unwrapped with !!.
     */
    private fun continueSignIn(phone: String, password: String) {
        val loginRequest = LoginRequest(phone, password = password)
        compositeDisposable.add(
            dataManager.login(loginRequest.toMap())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<LoginResponse.LoginData>(view) {
                    override fun onSuccess(loginData: LoginResponse.LoginData?) {
                        dataManager.clearUserData()
                        dataManager.updateLoginInfo(
                            LoggedInMode.LOGGED_IN_MODE_SERVER,
                            loginData?.getAccessToken()!!,
                            loginData.getRefreshToken()!!,
                            loginData.getTokenType()!!
                        )
                        dataManager.savePhoneNumber(phone)
                        view?.onAction()
                    }
                })
        )
    }
}
