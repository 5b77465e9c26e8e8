package carbodyinit

import carbodyoffer.CarBodyOfferRequest

/**
 * The car-body order to start (or, once started, to update): the chosen car and offer.
 */
class CarBodyInitializeRequest(var carBody: String? = null, val offer: CarBodyOfferRequest = CarBodyOfferRequest()) {
    fun toRequestMap(): Map<String, String> = listOfNotNull(
        carBody?.let { "carBody" to it },
        offer.type?.let { "type" to it.getItemId() },
        offer.value?.value?.let { "value" to it }
    ).toMap()
}
