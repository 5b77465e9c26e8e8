package app.di.cities

import app.base.view.BaseView
import flight.Carrier

/** What the city picker shows: every airport it can pick from, and the last ones picked. */
interface CitiesListView : BaseView {
    fun showCities(cities: ArrayList<Carrier>, lastSelected: ArrayList<Carrier>)
}
