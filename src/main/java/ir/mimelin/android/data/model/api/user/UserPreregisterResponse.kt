package ir.mimelin.android.data.model.api.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The outcome of pre-registering invited contacts: the numbers that were accepted and the ones that
 * were not, with the reason. ContactResultActivity receives both lists as intent extras.
 */
class UserPreregisterResponse {

    data class SuccessfulItem(
        @SerializedName("title") val title: String = ""
    ) : Serializable

    data class UnSuccessfulItem(
        @SerializedName("title") val title: String = "",
        @SerializedName("description") val description: String? = null
    ) : Serializable
}
