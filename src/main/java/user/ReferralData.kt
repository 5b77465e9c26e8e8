package user

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The user's latest invitees (user/latestInvitees): the invites tab's referred list and the
 * invitees screen's pages.
 */
class ReferralData(
    @SerializedName("data") var data: ArrayList<ReferredPerson>? = null
) : BaseResponse() {

    class ReferredPerson(
        @SerializedName("id") var id: String? = null,
        @SerializedName("name") var name: String = "",
        @SerializedName("value") var value: String = "",
        @SerializedName("phone") var phone: String? = null,
        @SerializedName("date") var date: String = ""
    )
}
