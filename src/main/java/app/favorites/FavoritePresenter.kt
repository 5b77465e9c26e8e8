/*
 * Reads stored account data and pushes phone numbers to the view, deletes favorite numbers through
 * the data manager, and refreshes single list rows. loadPhoneNumbers gathers the account's phone
 * numbers, the phone book entries and the stored phone number, then hands all three to the view in
 * one call; detachView runs the same reload. showPage shows loading, runs the deletion with
 * results observed on the UI scheduler, and on success stores the server's favorites in the
 * account, saves it and removes the row. Every view call is null-safe, so nothing is shown while
 * no view is attached.
 */
package app.favorites

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import pk.CreditIncreaseContract
import disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.R
import user.InputEvent
import user.FavoriteNumbersResponse

class FavoritePresenter<V : CreditIncreaseContract>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), FavoriteView<V> {
    fun loadPhoneNumbers() {
        val account = dataManager.account
        // A missing account yields an empty list, so the view never receives a null list.
        val list = account?.phoneNumbers ?: ArrayList()
        val creditAccount = dataManager.phoneBook
            .entries
        val cash = dataManager.phoneNumber
        view?.showPhoneNumbers(list, creditAccount, cash)
    }

    override fun detachView() {
        loadPhoneNumbers()
    }

    override fun showPage(userPhoneNumber: InputEvent, position: Int) {
        view?.showLoading()
        // Adding the subscription to the shared composite ties its lifetime to that composite's
        // disposal.
        compositeDisposable.add(dataManager.deleteFavoriteNumber(userPhoneNumber.phoneNumber)
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<FavoriteNumbersResponse?>(view) {
                override fun onResponse(response: FavoriteNumbersResponse?) {
                    // Runs for every response, including null or unsuccessful ones, to close the
                    // loading shown above.
                    view?.hideLoading()
                    if (response != null) {
                        if (response.success) {
                            // The message comes from the application-wide Base resources rather
                            // than the view's context.
                            view?.showNotFound(Base.get().getString(R.string.favorite_number_delete))
                            val account = dataManager.account
                            if (account != null) {
                                // Replaces the account's favorites with the server's list; a null
                                // response.data passes null through.
                                account.setFavoriteNumbers(response.data?.numbers)
                            }
                            // Persisting here means the next loadPhoneNumbers reads the updated
                            // favorites.
                            dataManager.saveAccount(account)
                            // Uses the position captured when the delete started, so it must still
                            // match the same row.
                            view?.removeItem(position)
                        }
                    }
                }
            })
        )
    }

    override fun updateFavoriteState(userPhoneNumber: InputEvent, position: Int) {
        // The row is refreshed only when removal reports true; on false the list is left as it
        // was.
        if (dataManager.removeRecentNumber(userPhoneNumber)) {
            view?.refreshItem(position)
        }
    }
}
