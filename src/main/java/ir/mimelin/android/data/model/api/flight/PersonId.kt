package ir.mimelin.android.data.model.api.flight

import java.io.Serializable

/**
 * The passengers picked for a refund (their ids), handed from the passenger list to the payment
 * step as a navigation argument.
 */
data class PersonId(var personId: ArrayList<String>? = null) : Serializable
