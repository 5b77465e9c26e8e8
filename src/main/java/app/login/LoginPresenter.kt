/*
 * Runs a two-step phone login against the view: requestOtp sends the phone number through
 * DataManager, and verifyOtp sends the phone number and code and stores the returned tokens. Each
 * call first invokes getWalletInfo on the view. It then subscribes to a DataManager request,
 * observes the result on the UI scheduler and keeps the subscription in the shared
 * CompositeDisposable. Results arrive through ResponseObserver subclasses built with the view.
 * After a successful verification the view's onRetry is called.
 */
package app.login

import app.api.ResponseObserver
import app.data.DataManager
import app.network.LoginResponse
import otp.OtpResponse
import app.api.model.PhoneRequest
import app.otp.VerifyOtpRequest
import app.presenter.base3.BasePresenter
import app.preferences.PreferenceHelper
import app.ui.base.SectionView
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import ir.mimelin.android.utils.LoggedInMode

class LoginPresenter<V : SectionView>
constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    preferenceHelper: PreferenceHelper
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), LoginView<V> {

    override fun onDetach() {

    }

    override fun requestOtp(phoneNumber: String) {


        view?.getWalletInfo()

        // Results are observed on the UI scheduler because onResponse touches the view.
        compositeDisposable.add(
            dataManager.requestOtp(PhoneRequest(phoneNumber).build())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<OtpResponse>(view) {
                    // On a response, the only step is hiding the loading indicator.
                    override fun onResponse(otpResponse: OtpResponse?) {
                        view?.hideLoading()
                    }
                })
        )

    }

    override fun verifyOtp(phoneNumber: String, verifyCode: String) {
        val verifyOtpRequest = VerifyOtpRequest(verifyCode = verifyCode, phoneNumber = phoneNumber)

        view?.getWalletInfo()

        compositeDisposable.add(
            dataManager.loginWithOtp(verifyOtpRequest.toRequestBody())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<LoginResponse>(view) {

                    // The !! assertions require info and all three token fields (access, refresh
                    // and type) to be present in the response.
                    override fun onResponse(response: LoginResponse?) {
                        view?.showWarning(response?.getInfo()!!)
                        dataManager.clearSession()
                        // Tokens are saved after clearSession runs and are marked as server login
                        // mode.
                        dataManager.saveLoginData(
                            LoggedInMode.LOGGED_IN_MODE_SERVER,
                            response?.getData()?.getAccessToken()!!,
                            response.getData()?.getRefreshToken()!!,
                            response.getData()?.getTokenType()!!
                        )

                        dataManager.userPhone = phoneNumber

                        // onRetry runs only after the tokens and the phone number are stored.
                        view?.onRetry()

                    }
                })
        )
    }


}
