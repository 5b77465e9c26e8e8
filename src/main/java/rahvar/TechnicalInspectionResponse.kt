package rahvar

import app.network.BaseResponse

/** services/rahvar/technicalInspection: a vehicle's technical inspection; [Data.value] is whether it is still valid. */
class TechnicalInspectionResponse : BaseResponse() {
    var data: Data? = null

    class Data(
        val vin: String? = null, val number: String? = null, val expireDate: String? = null,
        val status: String? = null, val value: Boolean? = null
    )
}
