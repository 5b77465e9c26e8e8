/*
 * Presenter contract for flight search; position defaults to zero when omitted.
 */
package flight

import flights.FlightInfo
import app.presenter.base3.MvpPresenter

interface FlightContract<V : FlightView> : MvpPresenter<V> {
    fun retry()
    fun getAllFlights(info: FlightInfo, position: Int = 0)
}
