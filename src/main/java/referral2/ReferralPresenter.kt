/*
 * Loads referral data for a PaymentView. Each public method follows the same path: a DataManager
 * observable, the shared schedulers from schedulerProvider, then a ResponseObserver that forwards
 * the parsed answer to one view method. Every subscription is added to compositeDisposable, so
 * clearing it through BasePresenter stops pending answers from reaching the view. Methods can be
 * called in any order. Each call starts its own request, so repeated calls can deliver answers in
 * any order.
 */
package referral2

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import app.view.payment.PaymentView
import disposables.CompositeDisposable
import ir.mimelin.android.utils.AccountType
import user.RegisteredByPreRegistrationResponse
import user.ReferralData
import user.PreRegisterFriendsResponse
import app.user.ReferralRequest
import user.DeletedInviteesResponse

class ReferralPresenter<V : PaymentView> internal constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        disposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, disposable), ReferralMvpPresenter<V> {

    /**
     * Always requests with argument 1, so the result does not depend on any caller input.
     */
    override fun loadRewards() {
        compositeDisposable.add(
                dataManager.getDeletedInvitees(1)
                        .compose(schedulerProvider.observableSchedulers())
                        .subscribeWith(object : ResponseObserver<DeletedInviteesResponse?>(view) {
                            override fun onSuccess(response: DeletedInviteesResponse?) {
                                // Nothing reaches the view if the response, data, rewards or items
                                // are null, and the screen keeps whatever it showed before.
                                response?.data?.rewards?.items?.apply {
                                    view?.showBillList(this)
                                }
                            }
                        }))
    }

    /**
     * The given id is passed straight to the DataManager. A null response or data shows nothing.
     */
    override fun loadChildReferrals(id: Int) {
        compositeDisposable.add(
                dataManager.getRegisteredByPreRegistration(id)
                        .compose(schedulerProvider.observableSchedulers())
                        .subscribeWith(object : ResponseObserver<RegisteredByPreRegistrationResponse?>(view) {
                            override fun onSuccess(response: RegisteredByPreRegistrationResponse?) {
                                response?.data?.apply {
                                    view?.showPaymentList(this)
                                }
                            }
                        }))
    }

    /**
     * Only items reach showCards. A missing response, data or items list leaves the view
     * unchanged.
     */
    override fun loadReferralHistory(id: Int) {
        compositeDisposable.add(
                dataManager.getPreRegisterFriendsPage(id)
                        .compose(schedulerProvider.observableSchedulers())
                        .subscribeWith(object : ResponseObserver<PreRegisterFriendsResponse?>(view) {
                            override fun onSuccess(response: PreRegisterFriendsResponse?) {
                                response?.data?.items?.apply {
                                    view?.showCards(this)
                                }
                            }
                        }))
    }

    /**
     * Builds the request from the id, the fixed string "10", the account type's type, and
     * myReferId's id. That last value is null when myReferId is null.
     */
    override fun submitReferral(id: Int, type: AccountType) {
        compositeDisposable.add(
                dataManager.fetchLatestInvitees(ReferralRequest(id, "10", type.type, type.myReferId?.id).build())
                        .compose(schedulerProvider.observableSchedulers())
                        .subscribeWith(object : ResponseObserver<ReferralData?>(view) {
                            override fun onSuccess(referralData: ReferralData?) {
                                // Unlike the other loaders, this always updates the view: a null
                                // answer or null data becomes an empty list, which clears the
                                // shown history.
                                view?.showHistory(referralData?.data ?: emptyList())
                            }
                        }))
    }

}
