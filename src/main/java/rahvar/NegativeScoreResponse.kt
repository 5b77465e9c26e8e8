package rahvar

import app.network.BaseResponse

/** services/rahvar/negativeScore: a driving licence's negative points. */
class NegativeScoreResponse : BaseResponse() {
    var data: Data? = null

    class Data(val number: String? = null, val license: String? = null, val offenseCount: String? = null)
}
