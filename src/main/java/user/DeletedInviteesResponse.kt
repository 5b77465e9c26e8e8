package user

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The invitees who came through refer ids the user has since deleted (user/invitees/deleted/all).
 */
class DeletedInviteesResponse(
    @SerializedName("data") var data: Data? = null
) : BaseResponse() {

    class Data(
        @SerializedName("rewards") var rewards: Rewards? = null
    )

    class Rewards(
        @SerializedName("items") var items: ArrayList<DeletedReferIdInvitee>? = null
    )

    class DeletedReferIdInvitee(
        @SerializedName("phone") var phone: String? = null
    )
}
