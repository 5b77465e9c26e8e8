/*
 * Handles the password screens: requesting an OTP, setting a password, changing it, and showing
 * the stored user. Network calls go through dataManager, are observed on the UI scheduler and are
 * kept in the shared compositeDisposable. Each response handler calls view.showLoading first and
 * then acts only on success. requestOtp, changePassword and loadUserInfo check the login state
 * first, while setPassword does not.
 */
package password

import android.os.Handler
import app.api.ResponseObserver
import app.network.InfoResponse
import app.api.model.PhoneRequest
import otp.OtpResponse
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.progress.ProgressView
import app.ui.ext.SchedulerProvider
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest

class PasswordPresenter<V : ProgressView>(
        dataManager: DataManager, schedulerProvider: SchedulerProvider, disposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), PasswordView<V> {

    override fun requestOtp(phoneNumber: String) {
        // When not logged in, no OTP is requested, and the view only gets showLoading.
        if (dataManager.isLoggedIn()) {
            view?.getWalletInfo()
            compositeDisposable.add(dataManager
                    .requestOtp(PhoneRequest(phoneNumber).build())
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object : ResponseObserver<OtpResponse>(view) {
                        override fun onResponse(response: OtpResponse?) {
                            view?.showLoading()
                            response?.let {
                                // Success is compared with true, so a null success counts as
                                // failure. The info text is passed to showNotFound, empty if it is
                                // null, before the OTP input is opened.
                                if (it.success == true) {
                                    view?.showNotFound(response.info.orEmpty())
                                    view?.showOtpInput()
                                }
                            }
                        }
                    }))
        } else {
            view?.showLoading()
        }

    }

    /**
     * Unlike the other actions, this one runs without a login check.
     */
    override fun setPassword(setPasswordRequest: SetPasswordRequest) {
        view?.getWalletInfo()
        compositeDisposable.add(dataManager
                .setPassword(setPasswordRequest)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<OtpResponse>(view) {
                    override fun onResponse(response: OtpResponse?) {
                        view?.showLoading()
                        response?.let {
                            // On success, the info text is shown before onPasswordSet, so the
                            // message is shown even if the view reacts by leaving the screen.
                            if (it.success == true) {
                                view?.showNotFound(response.info.orEmpty())
                                view?.onPasswordSet()
                            }
                        }
                    }
                }))
    }

    override fun changePassword(currentPass: String, newPass: String) {
        if (dataManager.isLoggedIn()) {
            view?.getWalletInfo()
            compositeDisposable.add(dataManager
                    .changePassword(currentPass, newPass)
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object : ResponseObserver<InfoResponse>(view) {
                        override fun onResponse(response: InfoResponse?) {
                            view?.showLoading()
                            response?.let {
                                if (it.isSuccess()) {
                                    // Falls back to the bundled password-changed string when the
                                    // response carries no info.
                                    view?.showNotFound(it.getInfo()
                                            ?: Base.get().getString(R.string.password_chaged))
                                    // close the screen shortly after the success message
                                    Handler().postDelayed({
                                        view?.finish()
                                    }, 2000)
                                }

                            }
                        }
                    })
            )
        } else {
            // When not logged in, no request is sent, and the view is asked to show the must-login
            // dialog.
            view?.showLoading()
            view?.showMustLoginDialog()
        }
    }

    override fun loadUserInfo() {
        // The user comes from dataManager's stored data, not from a network call.
        if (dataManager.isLoggedIn())
            view?.showUser(dataManager.getUser())
        else
            view?.showLoading()
    }
}
