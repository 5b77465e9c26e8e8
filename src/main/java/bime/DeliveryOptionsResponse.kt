package bime

import app.network.BaseResponse
import insurance.DeliveryTimesResponse

/**
 * products/bime/deliveryTimes/{identifier}: the delivery slots of an order in a city.
 */
class DeliveryOptionsResponse(val data: ArrayList<DeliveryTimesResponse.DeliveryTimesData>? = null) : BaseResponse()
