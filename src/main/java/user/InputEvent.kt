package user

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A saved phone number of the user (user/favoriteNumbers): its name, number, type and operator.
 */
data class InputEvent(
    @SerializedName("name") var name: String? = null,
    @SerializedName("phoneNumber") var phoneNumber: String? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("operator") var operatorValue: String? = null,
    @SerializedName("rigType") var rigType: String? = null
) : BaseResponse() {
    /** False for a number offered but not saved (the user's own). */
    @Transient var isSaved: Boolean = true
}
