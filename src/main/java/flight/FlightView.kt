/*
 * View contract for flight results: departure and return lists with a position, opening results,
 * and toggling the empty state.
 */
package flight

import app.base.view.BaseView
import ir.mimelin.android.data.model.api.flight.FlightModel

interface FlightView : BaseView {
    fun showFlights(departures: ArrayList<FlightModel>, returns: ArrayList<FlightModel>, position: Int)
    fun openResults()
    fun showEmptyState()
    fun hideEmptyState()
}
