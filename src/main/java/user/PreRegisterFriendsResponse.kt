package user

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The friends the user pre-registered (user/preregisterFriends): one page of them, and how many were
 * invited and how many of those have registered.
 */
class PreRegisterFriendsResponse(
    @SerializedName("data") var data: Item? = null
) : BaseResponse() {

    class Item(
        @SerializedName("items") var items: ArrayList<InvitedFriend>? = null,
        @SerializedName("invitedFriends") var invitedFriends: Int = 0,
        @SerializedName("registeredFriends") var registeredFriends: Int = 0
    )

    class InvitedFriend(
        @SerializedName("id") var id: String? = null,
        @SerializedName("phone") var phone: String? = null
    )
}
