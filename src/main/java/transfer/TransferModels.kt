package transfer

import com.google.gson.annotations.SerializedName
import moneytransfer.CardPasswordRequests
import moneytransfer.MoneyTransferRequests

/** The cards a dynamic PIN is asked for (PATCH transaction/{secret}), sent encoded. */
class CardTransferRequest(
    @SerializedName("sourcePan") val sourcePan: String?,
    @SerializedName("destinationPan") val destinationPan: String?
) {
    class Payload(payload: String) : CardPasswordRequests.Request(payload)
}

/** The transfer's last step (PUT transaction/{secret}), sent encoded: the source card's PIN2, CVV2 and expiry. */
class MoneyTransferFinalizeRequest(
    @SerializedName("sourcePan") val sourcePan: String?,
    @SerializedName("cvv2") val cvv2: String,
    @SerializedName("pin2") val pin2: String,
    @SerializedName("expDate") val expDate: String,
    @SerializedName("destinationPan") val destinationPan: String?
) {
    class Payload(payload: String) : MoneyTransferRequests.Request(payload)
}

