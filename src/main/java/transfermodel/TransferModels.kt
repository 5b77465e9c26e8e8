package transfermodel

import com.google.gson.annotations.SerializedName
import moneytransfer.SubmitTransactionRequests
import java.io.Serializable

/** The banks the card-to-card transfer takes. */
class AvailableBanks {
    /** A bank: its card-number prefixes (bins), and whether its own portal makes the transfer. */
    class Bank(
        @SerializedName("name") var name: String = "",
        @SerializedName("title") var title: String = "",
        @SerializedName("logo") var logo: String = "",
        @SerializedName("bins") var bins: List<String> = emptyList(),
        @SerializedName("supportsDirectTransfer") var supportsDirectTransfer: Boolean = false
    ) : Serializable
}

class InitiateTransfer {
    /** A transfer begun: its identifier, both cards, the destination card's owner and the amount (rial). */
    class InitiateResponse(
        @SerializedName("identifier") var identifier: String? = null,
        @SerializedName("sourcePan") var sourcePan: String? = null,
        @SerializedName("destinationPan") var destinationPan: String? = null,
        @SerializedName("destinationOwner") var destinationOwner: String? = null,
        @SerializedName("amount") var amount: String? = null
    ) : Serializable
}

/** A card-to-card transfer's first request (sent encoded): both cards, the amount (rial) and the device. */
class MoneyTransferInitiateRequest(
    @SerializedName("sourcePan") val sourcePan: String?,
    @SerializedName("destinationPan") val destinationPan: String?,
    @SerializedName("amount") val amount: String?,
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("userAgent") val userAgent: String,
    @SerializedName("description") val description: String? = null
) {
    class Body(payload: String) : SubmitTransactionRequests.Request(payload)

    class Payload(payload: String) : SubmitTransactionRequests.Request(payload)
}

