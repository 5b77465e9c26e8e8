package passengers.injection

import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import flight.FlightRequest
import flights.FlightInfo
import ir.mimelin.android.helper.TripType

/**
 * The passengers' screen: reserves the flights picked (ticket/flight/reserve) for the passengers
 * searched for, loads the passengers booked before (airline/previousPassengers), and books and
 * pays (ticket/flight/book, through BasePresenter.processPayment).
 */
class PassengersInformationPresenter<V : PassengersInformationFragmentModule>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    private var flightInfo: FlightInfo? = null

    fun setFlightInfo(info: FlightInfo) {
        flightInfo = info
    }

    fun loadPassengers() {
        val info = flightInfo ?: return
        val form = hashMapOf(
            "flightId" to (info.flightId ?: ""),
            "adult" to info.adults.size.toString(),
            "child" to info.children.size.toString(),
            "infant" to info.infants.size.toString()
        )
        if (info.tripType == TripType.ROUND_TRIP) form["returnFlightId"] = info.returnFlightId ?: ""
        call(dataManager.reserveFlight(form)) { response ->
            response?.data?.let { view?.onPassengersLoaded(it) }
            call(dataManager.getPreviousPassengers()) { view?.setPassengers(it?.data ?: arrayListOf()) }
        }
    }

    /** A later submit of the same screen books again with the passengers as they are now. */
    fun processPaymentSubmit(request: FlightRequest, info: FlightInfo) {
        processPayment(request, info)
    }
}
