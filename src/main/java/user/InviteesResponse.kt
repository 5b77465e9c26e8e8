package user

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The user's refer ids that friends can be invited with (user/myReferIds), each with its code.
 */
class InviteesResponse(
    @SerializedName("invitees") var invitees: ArrayList<Invitee>? = null
) : BaseResponse() {

    class Invitee(
        @SerializedName("id") var id: String? = null,
        @SerializedName("code") var code: String? = null
    )
}
