/*
 * Runs the phone sign-up requests for a PhoneAuthView. Each method calls getWalletInfo on the
 * view, sends its request through the data manager on the io-to-main schedulers and adds the
 * subscription to compositeDisposable. On success it calls showLoading before passing the result
 * on. preRegister and resendPreRegister send the same request and differ only in which view
 * callback receives it.
 */
package app.phoneauth

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import auth.PhoneAuthView
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import app.api.model.PhoneRequest
import otp.OtpResponse

class PhoneAuthPresenterImpl<V : PhoneAuthView>(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: disposables.CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
        PhoneAuthPresenter<V> {


    override fun preRegister(phone: String) {
        view?.getWalletInfo()
        compositeDisposable.add(
                dataManager.preRegister(phone)
                        .compose(schedulerProvider.ioToMainSingle())
                        .subscribeWith(object : ResponseObserver<PreRegisterResponse>(view) {
                            override fun onSuccess(response: PreRegisterResponse?) {
                                view?.showLoading()
                                // The response may be null and is passed on as it is, together
                                // with the phone number.
                                view?.onPreRegisterResponse(response, phone)
                            }
                        })
        )

    }

    override fun sendOtp(phone: String) {
        view?.getWalletInfo()
        compositeDisposable.add(
                dataManager.requestOtp(PhoneRequest(phone).build())
                        .compose(schedulerProvider.ioToMainSingle())
                        .subscribeWith(object : ResponseObserver<OtpResponse>(view) {
                            override fun onSuccess(response: OtpResponse?) {
                                view?.showLoading()
                                // Any info text is shown through showNotFound first, and
                                // navigation to verification follows on every success, whether or
                                // not info is present.
                                response?.info?.let { view?.showNotFound(it) }
                                view?.navigateToVerify(phone)
                            }
                        })
        )
    }

    override fun resendPreRegister(phone: String) {
        view?.getWalletInfo()
        compositeDisposable.add(
                dataManager.preRegister(phone)
                        .compose(schedulerProvider.ioToMainSingle())
                        .subscribeWith(object : ResponseObserver<PreRegisterResponse>(view) {
                            override fun onSuccess(response: PreRegisterResponse?) {
                                view?.showLoading()
                                // Sends the same request as preRegister, but delivers the result
                                // to onPreRegisterSuccess instead of onPreRegisterResponse.
                                view?.onPreRegisterSuccess(response, phone)
                            }
                        })
        )
    }

}
