package rahvar

import app.network.BaseResponse

/** services/rahvar/drivingAccident: a vehicle's accidents, each a card of fields (null when unknown). */
class AccidentsResponse : BaseResponse() {
    var data: ArrayList<AccidentItem>? = null

    class AccidentItem(
        val header: String? = null, val value: String? = null, val extra: String? = null, val title: String? = null,
        val subtitle: String? = null, val detail: String? = null, val label: String? = null, val note: String? = null,
        val status: String? = null, val footer: String? = null
    )
}
