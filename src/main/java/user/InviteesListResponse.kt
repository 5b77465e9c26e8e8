package user

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The answer of user/invitees as the ids tab reads it: how many people were invited with the user's
 * deleted refer ids (`data.count`, shaped as user/latestInviteesCount's answer).
 */
class InviteesListResponse(
    @SerializedName("data") var data: Data? = null
) : BaseResponse() {

    class Data(
        @SerializedName("count") var count: Int = 0
    )
}
