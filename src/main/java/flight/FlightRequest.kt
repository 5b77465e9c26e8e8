package flight

import app.withdrawal.ActionData

/**
 * A flight booking to pay for (ticket/flight/book); the purchase screens keep it as their request.
 */
class FlightRequest : ActionData()
