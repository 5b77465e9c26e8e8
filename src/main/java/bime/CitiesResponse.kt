package bime

import app.network.BaseResponse
import delivery.DeliveryOption

/**
 * products/bime/cities: the provinces an insurance is delivered to, each with its cities.
 */
class CitiesResponse(val data: ArrayList<DeliveryOption>? = null) : BaseResponse()
