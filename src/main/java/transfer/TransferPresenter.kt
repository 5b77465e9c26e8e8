/*
 * Drives the card transfer screen. It lists saved cards and banks, submits an encrypted transfer
 * request for a preview, starts a gateway transfer and verifies a payment. Requests go through
 * DataManager on the io scheduler, with results handled on the ui scheduler, and each subscription
 * joins the shared compositeDisposable. startMoneyTransfer chains two calls through the base call
 * helper instead.
 */
package transfer

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.Logger
import app.di.moneytransfer.MoneyTransferView
import app.ui.ext.PayloadEncryptor
import app.ui.ext.SchedulerProvider
import com.google.gson.Gson
import disposables.CompositeDisposable
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import moneytransfer.BankListResponse
import moneytransfer.SubmitTransactionResponse
import transfermodel.MoneyTransferInitiateRequest
import transferview.TransferView
import mpl.MplRequest
import app.withdrawal.PaymentUrlResponse
import app.withdrawal.TransactionResponse

class TransferPresenter<V : TransferView>(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), TransferMvpPresenter<V> {


    override fun handleResult(result: PaymentUrlResponse?, mplRequest: MplRequest?) {
        Logger.log("MoneyTransferPresenter , onVerifyPayment")
        view?.getWalletInfo()

        // Both the transaction id and the authority are required: a null anywhere in either chain
        // throws at the !! before any request is sent.
        val rxCall = dataManager
                .validateParsianPayment(result?.data?.transactionId!!, mplRequest?.paymentData?.authority!!)
                .subscribeOn(schedulerProvider.ioScheduler()).observeOn(schedulerProvider.ui())

        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<TransactionResponse>(view, hideMessage = false, isParsianResponse = true) {

            override fun onSuccess(transactionsResponse: TransactionResponse?) {
                // Only the first item is shown. Null data or null items pass null to the view, and
                // an empty list throws.
                view?.showTransaction(transactionsResponse?.data?.items?.get(0))
            }
        }))

    }

    // The form calls this right after asking for the banks: it shows the saved cards and keeps that request.
    override fun detachView() {
        // The stored list must be an ArrayList at runtime, since the as cast throws for any other
        // List type.
        val debitCards = dataManager.getDebitCards()
        view?.showSavedCards(debitCards as ArrayList<DebitCard>)

    }

    override fun startMoneyTransfer(sourceCard: DebitCard, destinationCard: DebitCard, amount: String) {
        call(dataManager.transferCardToCardBlind()) { response ->
            val id = response?.data?.transactionId ?: return@call
            call(dataManager.initParsianPayment(id)) { session ->
                (view as? MoneyTransferView)?.openMplActivity(session, response, sourceCard, destinationCard, amount)
            }
        }
    }

    /** The screen's key id for the transfer calls' payloads (each screen starts without one). */
    override fun onViewInitialized() {
        PayloadEncryptor.getKeyId()
    }

    override fun saveDebitCard(debitCard: DebitCard) {
        dataManager.saveDebitCard(debitCard = debitCard)
    }

    override fun loadHistory() {
        // Logged-out users get no request and no view callbacks.
        if (!dataManager.isLoggedIn) return

        view?.getWalletInfo()

        val rxCall = dataManager
                .getTransferHistory()
                .subscribeOn(schedulerProvider.ioScheduler()).observeOn(schedulerProvider.ui())

        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<BankListResponse>(view, hideMessage = false, isParsianResponse = true) {
            override fun onSuccess(response: BankListResponse?) {
                val data = response?.data
                if (response != null && data != null) {
                    view?.showAvailableBanks(data)
                }
                // showLoading runs after every successful response, with or without bank data.
                view?.showLoading()
            }
        }))
    }

    override fun initiateTransfer(moneyTransferInitiateRequest: MoneyTransferInitiateRequest) {
        view?.getWalletInfo()

        // The request is serialized to JSON and passed through the encryptor before sending
        val encryptor = PayloadEncryptor
        // A missing key id is sent as an empty string rather than stopping the request.
        val keyId = encryptor.getKeyId() ?: ""
        // The whole request is serialized with Gson and then encrypted, so the Body carries only
        // the encryptor's output.
        val encryptedData = Gson().toJson(moneyTransferInitiateRequest, MoneyTransferInitiateRequest::class.java).let { encryptor.encrypt(it) }

        val rxCall = dataManager
                .submitTransaction(keyId, MoneyTransferInitiateRequest.Body(encryptedData))
                .subscribeOn(schedulerProvider.ioScheduler()).observeOn(schedulerProvider.ui())
        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<SubmitTransactionResponse>(view, hideMessage = false, isParsianResponse = true) {
            override fun onSuccess(response: SubmitTransactionResponse?) {
                if (response != null) {
                    // A non-null response must carry data, or the !! throws inside onSuccess; a
                    // null response shows nothing.
                    view?.showTransferPreview(response.data!!)
                    view?.showLoading()
                }
            }
        }))

    }

}
