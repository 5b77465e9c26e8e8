package ir.mimelin.android.ui.vitrin.flight.cities.select_city

import android.content.Intent
import android.os.Bundle
import app.di.cities.CitiesListFactory
import app.di.cities.CitiesListView as CitiesView
import flight.Carrier
import flights.FlightInfo
import ir.mimelin.android.ui.base.view.BaseActivity

/**
 * Picks the flight search's origin and destination (extras "info", the search, and
 * "origin_click" or "destination_click", the field tapped) from the airports the backend serves,
 * and hands both back as the extras "origin" and "destination".
 */
class CitiesListActivity : BaseActivity(), CitiesView {

    lateinit var factory: CitiesListFactory<CitiesView>
    private lateinit var citiesView: CitiesListView

    /** One row of the list: type 4 is a city, the only type the list binds. */
    class CityListItem(val type: Int, val carrier: Carrier?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val info = intent.getSerializableExtra("info") as? FlightInfo ?: FlightInfo()
        citiesView = CitiesListView(this, intent.getBooleanExtra("origin_click", false),
            intent.getBooleanExtra("destination_click", false))
        citiesView.setFlightInfo(info)
        citiesView.setOnBackButtonClickListener { finish() }
        citiesView.setFinishListener {
            setResult(RESULT_OK, Intent().putExtra("origin", info.origin).putExtra("destination", info.destination))
            finish()
        }
        setContentView(citiesView)
        factory.onViewAttached(this)
        factory.loadCities()
    }

    override fun showCities(cities: ArrayList<Carrier>, lastSelected: ArrayList<Carrier>) {
        citiesView.setDataSet(ArrayList(cities.map { CityListItem(4, it) }))
        citiesView.setLastSelectedItems(lastSelected)
    }

    override fun onDestroy() {
        factory.detachView()
        super.onDestroy()
    }
}
