/*
 * Loads the user profile into a credit view. On detach it shows credit and authentication status
 * from the cached account in DataManager. loadProfile fetches fresh user info, stores it as the
 * account and shows the same two values. When the response fails it detaches and dismisses the
 * view's dialog.
 */
package profile2

import app.api.ResponseObserver
import app.credit.CreditView
import app.data.DataManager
import app.network.UserInfoResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import ir.mimelin.android.helper.AccountHelper

class ProfilePresenterImpl<V : CreditView>
constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ProfilePresenter<V> {
    /**
     * Values come from the stored account after super.detachView(); a null account passes null
     * credit and state through.
     */
    override  fun detachView() {
        super.detachView()
        val account = dataManager.getAccount()
        view?.showUserAuthenticationStatus(AccountHelper.getAuthenticationStatus(account?.authenticationState))
        view?.showCurrentCredit(account?.credit)
    }

    /**
     * Success needs a non-null response, getSuccess() true and a non-null user. The account is
     * stored before the view is updated, so later reads of the cached account match the screen.
     */
    override fun loadProfile() {
        compositeDisposable.add(
            dataManager.fetchUserInfo()
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<UserInfoResponse>(view) {
                    override fun onSuccess(response: UserInfoResponse?) {

                        if (response != null && response.getSuccess() && response.user != null) {
                            dataManager.setAccount(response.user)
                            view?.showCurrentCredit(response.user!!.credit)
                            view?.showUserAuthenticationStatus(
                                AccountHelper.getAuthenticationStatus(
                                    response.user?.authenticationState
                                )
                            )
                        } else {
                            // Any other outcome, including a null response or a null user, takes
                            // this branch.
                            onDetach()
                            view?.dismissDialog()
                        }
                    }
                }))
    }

}
