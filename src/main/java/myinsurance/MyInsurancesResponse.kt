package myinsurance

import app.network.BaseResponse
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * products/bime/myInsurances: the user's insurance orders, as transactions.
 */
class MyInsurancesResponse(val data: ArrayList<Transaction>? = null) : BaseResponse()
