package moneytransfer.presenter

import app.presenter.base3.MvpPresenter
import app.view.contract.TopUpView
import transfer.MoneyTransferFinalizeRequest
import transfermodel.MoneyTransferInitiateRequest

/**
 * Presenter contract for transfers. Every call except requestOtp turns its request into JSON,
 * encrypts it and sends it through the data manager.
 */
interface MoneyTransferPresenter<V : TopUpView> : MvpPresenter<V> {
    
    
    /**
     * sends the encrypted finalize request for the given identifier
     */
    fun finalizeTransfer(identifier: String, moneyTransferFinalizeRequest: MoneyTransferFinalizeRequest)
    
    /**
     * sends the encrypted source and destination card numbers for the given identifier
     */
    fun transferBetweenCards(identifier: String, sourceCardNumber: String?, destinationCardNumber: String?)
    /**
     *  hands the identifier and destination card number to the data manager
     */
    fun requestOtp(identifier: String, destinationCardNumber: String?)
    /**
     *  sends the encrypted initiate request with the stored token
     */
    fun initiateTransfer(moneyTransferInitiateRequest: MoneyTransferInitiateRequest)

}
