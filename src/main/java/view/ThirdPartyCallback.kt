/*
 * Callback that hands a chosen car body offer back to its caller.
 */
package view

import carbodyoffer.CarBodyOffersResponse

interface ThirdPartyCallback {
    fun onResult(offer: CarBodyOffersResponse.CarBodyOffer)
}
