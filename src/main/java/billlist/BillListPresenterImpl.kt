/*
 * Loads recurrent payments and hands them to a FavoriteView. The subscription goes into the shared
 * compositeDisposable and delivers on the UI scheduler.
 */
package billlist

import app.api.ResponseObserver
import app.data.AppDataManager
import app.favorite.FavoriteView
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import app.base.view.walletInfo
import charity.FavoriteListItem

class BillListPresenterImpl<V : FavoriteView>(dataManager: AppDataManager,
                                              schedulerProvider: SchedulerProvider, compositeDisposable: disposables.CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
        BillListPresenter<V> {
    override fun loadBillList() {
        view?.walletInfo
        compositeDisposable!!.add(dataManager!!
                .recurrentPayments
                .observeOn(schedulerProvider!!.ui())
                .subscribeWith(object : ResponseObserver<FavoriteListItem>(view) {
                    override fun onSuccess(msg: FavoriteListItem?) {
                        // A null response or null data becomes an empty list, so the view still
                        // gets a list to show.
                        view?.showFavorites(msg?.data ?: emptyList())
                        view?.showLoading()
                    }
                }))
    }
}
