package app.insurance.offer

import app.network.BaseResponse

/**
 * products/bime/car/thirdParty/offers: the companies' offers for the entered car.
 */
class ThirdPartyOfferResponse(val data: ArrayList<OfferData>? = null) : BaseResponse()
