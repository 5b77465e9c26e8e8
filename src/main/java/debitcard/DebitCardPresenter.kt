package debitcard

import app.api.ResponseObserver
import app.network.InfoResponse
import app.network.UserInfoResponse
import app.base.view.BaseView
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
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), DebitCardView2<V> {

    /**
     * A null cardInfo is ignored: no request is sent and the view gets no call.
     */
    override fun addCard(cardInfo: CardInfo?) {
        if (cardInfo == null)
            return
        (view as? BaseView)?.getWalletInfo()
        compositeDisposable.add(
                dataManager
                        .addCard(cardInfo.toRequest())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(object : ResponseObserver<InfoResponse>(view as DebitCardView?) {
                            override fun onResponse(response: InfoResponse?) {
                                (view as? BaseView)?.showLoading()
                                response?.let {
                                    // Only when isSuccess holds does onCardAdded fire, and it
                                    // receives the cardInfo passed in rather than data from the
                                    // response.
                                    if (it.isSuccess()) {
                                        (view as? BaseView)?.setPosition(R.string.card_successfully_added)
                                        (view as DebitCardView?)?.onCardAdded(cardInfo)
                                    }
                                }
                            }
                        })
        )
    }

    override fun removeCard(card: DebitCard?) {

        if (card == null)
            return
        // The view is told of the removal right after deleteCard, without waiting for any
        // response.
        dataManager.deleteCard(card)
        (view as DebitCardView?)?.onCardRemoved(card)
    }

    override fun showDefaultCard() {
        (view as DebitCardView?)?.showDefaultCard(dataManager.getDefaultCard())
    }

    override fun loadCards() {
        // Logged-out users get an empty list and no request is sent.
        if (!dataManager.isLoggedIn()) {
            (view as? BaseView)?.showLoading()
            (view as DebitCardView?)?.showCards(ArrayList())
            return
        }

        (view as? BaseView)?.getWalletInfo()
        compositeDisposable.add(
                dataManager
                        .fetchUserInfo()
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(object : ResponseObserver<UserInfoResponse>(view as DebitCardView?) {
                            override fun onResponse(response: UserInfoResponse?) {
                                // refreshCards runs only after a successful response that carries
                                // a user, and only after saveUser has stored that user.
                                if (response?.getSuccess() == true)
                                    response.user?.let {
                                        dataManager.saveUser(it)
                                        refreshCards()
                                    }
                            }
                        })
        )
    }

    override fun refreshCards() {
        // show an empty list when no stored cards are available
        dataManager
                .getAccount()
                ?.cards
                ?.let {
                    (view as DebitCardView?)?.showCards(it)
                }
                ?: run {
                    (view as DebitCardView?)?.showCards(ArrayList())
                }
    }
}
