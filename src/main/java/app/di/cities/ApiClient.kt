package app.di.cities

import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable

/**
 * Loads the airports the city picker offers (airline/airport/search/name, every one: an empty
 * match) and the ones last picked on this device, newest first.
 */
class ApiClient<V : CitiesListView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CitiesListFactory<V> {

    override fun loadCities() {
        call(dataManager.searchAirports("")) { response ->
            val lastSelected = dataManager.lastAirports.mapNotNull { it.airport }
            view?.showCities(response?.data ?: arrayListOf(), ArrayList(lastSelected))
        }
    }
}
