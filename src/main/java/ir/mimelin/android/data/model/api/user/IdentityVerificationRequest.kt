package ir.mimelin.android.data.model.api.user

import java.io.Serializable

/**
 * What the review step submits (PUT user/verification); [image] is the picture the user chose,
 * null when there is none.
 */
data class IdentityVerificationRequest(
    val firstName: String,
    val lastName: String,
    val nationalCode: String,
    val shebaNumber: String,
    val phone: String,
    val email: String,
    val image: String?,
) : Serializable
