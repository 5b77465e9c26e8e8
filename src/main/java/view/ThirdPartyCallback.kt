package view

import carbody.CarBodyOffersResponse

interface ThirdPartyCallback {
    /**
     * Called with one offer from a CarBodyOffersResponse.
     */
    fun onResult(offer: CarBodyOffersResponse.CarBodyOffer)
}
