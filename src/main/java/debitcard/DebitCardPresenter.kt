/*
 * Drives a debit card screen. It adds cards through a remote call, deletes them through
 * dataManager, and fills the view's list from the stored account. loadCards first fetches the user
 * info and saves the returned user, then calls refreshCards, which reads the cards from
 * dataManager.getAccount(); the list therefore reflects what that save stored. Remote results are
 * observed on the UI scheduler, and their subscriptions are held in the compositeDisposable from
 * the base presenter.
 */
package debitcard

import app.api.ResponseObserver
import app.network.InfoResponse
import app.network.UserInfoResponse
import app.data.DataManager
import wallet.CardInfo
import app.presenter.base3.BasePresenter
import app.ui.debit.DebitCardView
import app.ui.ext.SchedulerProvider
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import java.util.ArrayList

class DebitCardPresenter<V : DebitCardView>(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), DebitCardMvpPresenter<V> {

    /**
     * A null card returns at once, with no view call and no request. On a successful response, the
     * view gets the success string resource and then the same cardInfo that was sent. A failed or
     * null response leads only to the showLoading call.
     */
    override fun addCard(cardInfo: CardInfo?) {
        if (cardInfo == null)
            return
        view?.getWalletInfo()
        compositeDisposable.add(
                dataManager
                        .addCard(cardInfo.toRequest())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(object : ResponseObserver<InfoResponse>(view) {
                            override fun onResponse(response: InfoResponse?) {
                                view?.showLoading()
                                response?.let {
                                    if (it.isSuccess()) {
                                        view?.setPosition(R.string.card_successfully_added)
                                        view?.onCardAdded(cardInfo)
                                    }
                                }
                            }
                        })
        )
    }

    override fun removeCard(card: DebitCard?) {

        if (card == null)
            return
        // The delete goes through dataManager without waiting for any result, and the view is told
        // right after it.
        dataManager.deleteCard(card)
        view?.onCardRemoved(card)
    }

    override fun showDefaultCard() {
        view?.showDefaultCard(dataManager.getDefaultCard())
    }

    override fun loadCards() {
        // When not logged in, no request is made, and the view receives an empty list instead of
        // any stored cards.
        if (!dataManager.isLoggedIn()) {
            view?.showLoading()
            view?.showCards(ArrayList())
            return
        }

        view?.getWalletInfo()
        compositeDisposable.add(
                dataManager
                        .fetchUserInfo()
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(object : ResponseObserver<UserInfoResponse>(view) {
                            override fun onResponse(response: UserInfoResponse?) {
                                // Only a response whose success is exactly true and that carries a
                                // user leads to the save and refresh. Any other response leaves
                                // the list shown before as it was.
                                if (response?.getSuccess() == true)
                                    response.user?.let {
                                        dataManager.saveUser(it)
                                        refreshCards()
                                    }
                            }
                        })
        )
    }

    /**
     * The read is synchronous. If there is no account, or the account's cards are null, the elvis
     * branch runs.
     */
    override fun refreshCards() {
        // show an empty list when no stored cards are available
        dataManager
                .getAccount()
                ?.cards
                ?.let {
                    view?.showCards(it)
                }
                ?: run {
                    view?.showCards(ArrayList())
                }
    }
}
