package carbody

import app.network.BaseResponse
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * products/bime/car/body (POST, PUT): the car-body order, as its transaction.
 */
class CarBodyInitializeResponse(val data: Transaction? = null) : BaseResponse()
