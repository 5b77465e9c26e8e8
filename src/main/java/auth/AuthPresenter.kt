/*
 * Drives the sign-up screen: it fetches markup lists, checks a phone number before registration
 * and submits the registration. Each of these runs as an Rx call on the data manager, is observed
 * on the UI scheduler and is added to the base presenter's shared composite disposable. Each
 * result is then handled by a ResponseObserver bound to the current view. Phone numbers pass
 * through ContextUtils.toEnglishDigits in both the pre-check and the registration, so the two
 * calls send the same digits.
 */
package auth

import app.api.ResponseObserver
import app.base.view.walletInfo
import app.data.DataManager
import app.markup.MarkupResponse
import app.network.InfoResponse
import app.presenter.base3.BasePresenter
import app.signup.SignUpView
import app.ui.ext.ContextUtils
import app.ui.ext.SchedulerProvider
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import requests.RegisterRequest

class AuthPresenter<V : SignUpView>(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), AuthView<V> {

    override fun detachView() {
        super.detachView()
    }

    override fun loadMarkups() {
        compositeDisposable.add(dataManager
                .fetchMarkup("dontHaveId")
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<MarkupResponse>(view, showDialog = false) {

                    override fun onSuccess(response: MarkupResponse?) {
                        view?.showLoading()
                        // Markups reach the view only when the response is present, marked
                        // successful and carries data; any other success calls only showLoading.
                        if (response != null && response.isSuccess && response.data != null) {
                            view?.showMarkups(response.data?.markups!!)
                        }
                    }
                }))
    }

    override fun openTerms() {
        view?.showAlert("https://company.example/terms", true)
    }


    override fun preRegister(phone: String) {
        view?.walletInfo
        compositeDisposable.add(dataManager
                .checkPreRegisterNumber(ContextUtils.toEnglishDigits(phone))
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<PreRegisterResponse>(view) {

                    override fun onSuccess(response: PreRegisterResponse?) {
                        val data = response?.data
                        if (response != null && response.isSuccess && data != null) {
                            // Order matters: a number flagged as both registered and banned gets
                            // the registered error. Only a number with neither flag reaches
                            // setReferrerEnabled.
                            when {
                                data.isRegistered -> {
                                    view?.showErrorCode(R.string.error_already_register_003)

                                } data.isBanned -> {
                                view?.showErrorCode(R.string.error_already_register_005)

                            }
                                else -> {
                                    view?.setReferrerEnabled(data.isReferrerEnabled)

                                }
                            }
                        }
                    }
                }))
    }

    override fun register(phone: String, password: String, referrerId: String) {
        view?.walletInfo
        // The phone goes in with its digits converted, while password and referrerId go in as
        // given, and the request is sent as the map from toMap.
        val request = RegisterRequest(ContextUtils.toEnglishDigits(phone), password, referrerId)
        compositeDisposable.add(dataManager
                .register(request.toMap())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<InfoResponse>(view) {

                    override fun onSuccess(response: InfoResponse?) {
                        // Only a successful response shows its info.
                        if (response != null && response.isSuccess()) {
                            view?.showWarning(response.getInfo())
                        }
                    }
                }))
    }

}
