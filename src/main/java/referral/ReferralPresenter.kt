/*
 * Sends a referral by requesting an OTP for a phone number built together with a refer id. The
 * response is shown on the UI scheduler, and the subscription is kept in the shared
 * compositeDisposable.
 */
package referral

import app.api.ResponseObserver
import app.api.model.PhoneRequest
import otp.OtpResponse
import app.data.AppDataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import app.ui.message.MessageView

class ReferralPresenter<V : MessageView>(dataManager: AppDataManager, schedulerProvider: SchedulerProvider, compositeDisposable: disposables.CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ReferralView<V> {

    override fun sendReferral(phone: String, referId: String) {
        view?.getWalletInfo()
        compositeDisposable.add(
                dataManager
                        .requestOtp(PhoneRequest(phone, referId).build())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(object : ResponseObserver<OtpResponse>(view) {
                            // Success is not checked here. Any info text in the response is shown,
                            // and showMessage with the phone runs for every response, even a null
                            // one.
                            override fun onResponse(response: OtpResponse?) {
                                view?.showLoading()
                                response?.let {
                                    it.info?.let {
                                        view?.showNotFound(it)
                                    }
                                }
                                view?.showMessage(phone)
                            }
                        })
        )
    }
}
