/*
 * Turns a FlightInfo into a flight search request and hands the departure and return lists to the
 * view, passing the caller's position through unchanged. Both public calls first check login and,
 * for logged-out users, show the must-login dialog instead, with false from getAllFlights and true
 * from retry.
 */
package flight

import app.api.ResponseObserver
import app.data.DataManager
import flights.FlightInfo
import flight.FlightSearchResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import ir.mimelin.android.helper.TripType

internal class FlightPresenter<V : FlightView> constructor(
        dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), FlightContract<V> {

    /**
     * Overridden to do nothing.
     */
    override fun detachView() {}

    override fun getAllFlights(info: FlightInfo, position: Int) {
        if (!dataManager.isLoggedIn) {
            view?.showMustLoginDialog(false)
            return
        }

        // Passenger counts are list sizes, and a missing origin, destination or departure date is
        // sent as an empty string. A one-way trip always sends "-" as return date; other trips
        // send the return date or an empty string.
        compositeDisposable.add(dataManager.searchFlights(info.tripType.value,
                info.adults.size, info.children.size, info.infants.size,
                info.origin?.code ?: "", info.destination?.code ?: "",
                info.departureDate?.value ?: "",
                if (info.tripType == TripType.ONE_WAY) "-" else info.returnDate?.value ?: "")
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<FlightSearchResponse>(view) {
                    override fun onSuccess(response: FlightSearchResponse?) {
                        // On failure or missing data the view still gets two empty lists with the
                        // same position, so showFlights runs for every successful callback.
                        if (response?.isSuccess == true && response.data != null)
                            view?.showFlights(
                                    response.data?.departures ?: ArrayList(),
                                    response.data?.returns ?: ArrayList(),
                                    position
                            )
                        else
                            view?.showFlights(ArrayList(), ArrayList(), position)
                    }
                })
        )
    }

    override fun retry() {
        if (!dataManager.isLoggedIn) {
            view?.showMustLoginDialog(true)
            return
        }

        view?.openResults()
    }
}
