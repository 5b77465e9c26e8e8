package userdata

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A phone number the user has used or saved.
 */
data class PhoneNumber(
    @SerializedName("id") var id: String? = null,
    @SerializedName("number") var number: String? = null,
    @SerializedName("name") var name: String? = null
) : BaseResponse()
