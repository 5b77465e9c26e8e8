package ir.mimelin.android.data.preferences.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A destination card number used in a money transfer, kept with the transfer's identifier.
 */
data class SavedDestinationCard(
    @SerializedName("transactionIdentifier") var transactionIdentifier: String? = null,
    @SerializedName("destinationCardNumber") var destinationCardNumber: String? = null
) : Serializable
