package carbodyinit

import carbodyoffer.CarBodyOfferRequest

/**
 * The car-body order to start (or, once started, to update, [carBody] its id): the car entered and
 * the company of the offer chosen.
 */
class CarBodyInitializeRequest(var carBody: String? = null, val offer: CarBodyOfferRequest = CarBodyOfferRequest(),
                               val company: String? = null) {
    fun toRequestMap(): Map<String, String> =
        offer.toRequestMap() + listOfNotNull(carBody?.let { "carBody" to it }, company?.let { "company" to it })
}
