/*
 * Sends money-transfer calls through the data manager and routes their results to the view. Each
 * of the three network calls follows the same path: ask the view for wallet info, serialize the
 * request to JSON with Gson, encrypt it with PayloadEncryptor, and wrap it in a Payload. The call
 * then applies the scheduler transformer and subscribes with a ResponseObserver. Every
 * subscription is added to the compositeDisposable inherited from BasePresenter. requestOtp
 * differs from the others: it hands its arguments straight to the data manager.
 */
package moneytransfer.presenter

import app.api.ResponseObserver
import app.data.DataManager
import app.network.ApiResult
import app.network.InfoResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.PayloadEncryptor
import app.ui.ext.SchedulerProvider
import app.view.contract.TopUpView
import com.google.gson.Gson
import retrofit2.HttpException
import transfer.CardTransferRequest
import moneytransfer.MoneyTransferResponse
import moneytransfer.SubmitTransactionResponse
import transfer.MoneyTransferFinalizeRequest
import transfermodel.MoneyTransferInitiateRequest

class MoneyTransferPresenterImpl<V : TopUpView>
constructor(dataManager: DataManager,
            schedulerProvider: SchedulerProvider,
            compositeDisposable: disposables.CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MoneyTransferPresenter<V> {
    override fun finalizeTransfer(identifier: String, moneyTransferFinalizeRequest: MoneyTransferFinalizeRequest) {
        val asd: V?
        asd = view
        asd?.getWalletInfo()
        compositeDisposable.add(dataManager
                .performMoneyTransferFinalize(identifier, MoneyTransferFinalizeRequest.Payload(PayloadEncryptor.encrypt(Gson().toJson(moneyTransferFinalizeRequest))))

                .compose(schedulerProvider.scheduler())
                .subscribeWith(object : ResponseObserver<MoneyTransferResponse>(view, false, true) {
                    // On success, the loading call runs first, and then any non-null response is
                    // handed to showPurchaseResult.
                    override fun onSuccess(response: MoneyTransferResponse?) {
                        view?.showLoading()
                        response?.let {
                            view?.showPurchaseResult(response)
                        }
                    }

                    // An HTTP failure carries an ApiResult in its error body, and that result goes
                    // to showPriceItems. Any other throwable fails the HttpException cast; that
                    // failure, or a parse failure, falls back to the observer's default onError.
                    override fun onError(t: Throwable) {
                        view?.showLoading()
                        try {
                            // the error body of the http response is parsed into an ApiResult
                            val errorJson = (t as HttpException).response()
                                    ?.errorBody()?.string()
                            val apiResult = errorJson?.let { Gson().fromJson(it, ApiResult::class.java) }
                            view?.showPriceItems(apiResult)
                        } catch (e: Exception) {
                            super.onError(t)
                        }
                    }
                }))
    }
    override fun transferBetweenCards(identifier: String, sourceCardNumber: String?, destinationCardNumber: String?) {
        view?.getWalletInfo()
        // The source and destination card numbers are encrypted together as one JSON
        // CardTransferRequest and sent to performRequestCardPassword.
        compositeDisposable.add(dataManager
                .performRequestCardPassword(identifier,
                        CardTransferRequest.Payload(PayloadEncryptor.encrypt(Gson().toJson(CardTransferRequest(sourceCardNumber,
                                destinationCardNumber), CardTransferRequest::class.java))))
                .compose(schedulerProvider.scheduler())
                .subscribeWith(object : ResponseObserver<InfoResponse>(view) {
                    override fun onSuccess(response: InfoResponse?) {
                        view?.showLoading()
                        response?.let {
                            // The reply's info text, when present, is shown through
                            // showErrorMessage; loading is hidden afterwards either way.
                            it.getInfo()?.let {  view?.showErrorMessage(it)}
                        }
                        view?.hideLoading()
                    }
                }))
    }
    override fun requestOtp(identifier: String, destinationCardNumber: String?) {
        dataManager.requestOtp(identifier, destinationCardNumber)
    }
    override fun initiateTransfer(moneyTransferInitiateRequest: MoneyTransferInitiateRequest) {
        view?.getWalletInfo()
        // The token from PayloadEncryptor.getToken travels alongside the encrypted request, and an
        // empty string is passed when no token is stored.
        compositeDisposable.add(dataManager
                .submitTransaction(PayloadEncryptor.getToken() ?: "",
                        MoneyTransferInitiateRequest.Payload(PayloadEncryptor.encrypt(Gson().toJson(moneyTransferInitiateRequest, MoneyTransferInitiateRequest::class.java))))

                .compose(schedulerProvider.scheduler())
                .subscribeWith(object : ResponseObserver<SubmitTransactionResponse>(view, false, true) {
                    override fun onSuccess(response: SubmitTransactionResponse?) {
                        view?.showLoading()
                        response?.let {
                            view?.showProductList(it.data!!)
                        }
                    }

                }))
    }
}
