package favorites

import app.data.DataManager
import app.favorite.FavoriteView
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable

/**
 * The charity hub's "my charities" tab (app.favorite.FavoriteFragment): the user's recurrent
 * donations (GET schedule/payment/recurrent), shown as the favourites card's rows.
 */
class FavoritePresenter<V : FavoriteView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun loadBillList() {
        call(dataManager.recurrentPayments) { response -> view?.showFavorites(response?.data.orEmpty()) }
    }
}
