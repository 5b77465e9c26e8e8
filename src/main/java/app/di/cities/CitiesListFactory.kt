package app.di.cities

import app.presenter.base3.MvpPresenter

/** The city picker's presenter (CitiesListActivity's factory). */
interface CitiesListFactory<V : CitiesListView> : MvpPresenter<V> {
    fun loadCities()
}
