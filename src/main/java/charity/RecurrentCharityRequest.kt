package charity

import com.google.gson.annotations.SerializedName

/**
 * The body of a recurrent donation (POST and PUT schedule/payment/recurrent/charity): the amount in
 * rial every [period] days to the charity [charityId] (when editing, the id of the donation edited).
 */
class RecurrentCharityRequest {
    @SerializedName("charityId") var charityId: String? = null
    @SerializedName("amount") var amount: Int = 0
    @SerializedName("period") var period: Int = 30
    @SerializedName("notifyOnPayment") var notifyOnPayment: Boolean = false
    @SerializedName("notifyOnLowCredit") var notifyOnLowCredit: Boolean = false
}
