package passengers.injection

import app.base.view.BaseView
import booking.Passenger
import df.ChargeTypeHelper

/** The passengers' screen as its presenter reports to it. */
interface PassengersInformationFragmentModule : BaseView {
    /** The reservation: its charges and the details each age group must give. */
    fun onPassengersLoaded(data: ChargeTypeHelper.ChargeType)

    /** The passengers booked before, to fill a row from. */
    fun setPassengers(passengers: ArrayList<Passenger>)
}
