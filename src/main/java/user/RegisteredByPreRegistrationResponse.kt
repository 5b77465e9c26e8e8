package user

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The pre-registered friends who have since registered (user/registeredByPreRegistration), a page.
 */
class RegisteredByPreRegistrationResponse(
    @SerializedName("data") var data: ArrayList<RegisteredFriend>? = null
) : BaseResponse() {

    class RegisteredFriend(
        @SerializedName("id") var id: String? = null,
        @SerializedName("phone") var phone: String? = null
    )
}
