/*
 * Saves a favorite number for the user by adding or editing it through dataManager.
 * saveFavoriteNumber first checks login, then calls addFavoriteNumber or editFavoriteNumber. Each
 * of those sends its request, observes the result on the UI scheduler and keeps the subscription
 * in the shared compositeDisposable. On a successful response both show a message, write the
 * change into the stored account and, 1500 ms later, show the showcase items for the number.
 */
package app.favorites.presenter

import android.os.Handler
import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.shop.view.ShopView
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.R
import user.FavoriteNumbersResponse
import user.InputEvent

class FavoriteNumberPresenter<V : ShopView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), FavoriteNumberContract<V> {

    fun addFavoriteNumber(userPhoneNumber: InputEvent) {
        view?.getWalletInfo()
        // The subscription is held in compositeDisposable so it can be disposed together with the
        // presenter's other subscriptions.
        compositeDisposable.add(
            dataManager.addFavoriteNumber(userPhoneNumber)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object :
                    ResponseObserver<FavoriteNumbersResponse>(view) {
                    override fun onSuccess(apiResponse: FavoriteNumbersResponse?) {
                        view?.showLoading()
                        // A null response, or one with success false, changes nothing further
                        // after the showLoading call above.
                        apiResponse?.let { resp ->
                            if (resp.success) {
                                val title = Base.get().getString(R.string.favorite_number_added)
                                view?.showNotFound(title)
                                val account = dataManager.getAccount()
                                // The InputEvent that was sent goes into the account's favorite
                                // list, and then the whole account is saved back.
                                account?.favoriteNumbers?.add(userPhoneNumber)
                                dataManager.updateAccount(account)
                                Handler().postDelayed({
                                    view?.showShowCaseItems(userPhoneNumber)
                                }, 1500)
                            }
                        }
                    }
                })
        )
    }

    fun editFavoriteNumber(userPhoneNumber: InputEvent) {
        view?.getWalletInfo()
        compositeDisposable.add(
            dataManager.updateFavoriteNumber(userPhoneNumber)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object :
                    ResponseObserver<FavoriteNumbersResponse>(view) {
                    override fun onSuccess(apiResponse: FavoriteNumbersResponse?) {
                        view?.showLoading()
                        apiResponse?.let { resp ->
                            if (resp.success) {
                                val title = Base.get().getString(R.string.favorite_number_edited)
                                view?.showNotFound(title)
                                val account = dataManager.getAccount()
                                // Unlike the add path, the stored number here comes from the
                                // response item's value, not from the input.
                                account?.setFavoriteNumber(resp.item?.value)
                                dataManager.updateAccount(account)
                                Handler().postDelayed({
                                    view?.showShowCaseItems(userPhoneNumber)
                                }, 1500)
                            }
                        }
                    }
                })
        )
    }


    override fun saveFavoriteNumber(userPhoneNumber: InputEvent, isEdit: Boolean) {
        // Without a login no request is sent; instead the view is asked to show the must-login
        // dialog.
        if (!dataManager.isLoggedIn()) {
            view?.showLoading()
            view?.showMustLoginDialog(true)

        } else
            if (isEdit) {
                editFavoriteNumber(userPhoneNumber)
            } else
                addFavoriteNumber(userPhoneNumber)
    }

}
