package user

import com.google.gson.annotations.SerializedName
import wallet.ContactsCheckRequest

/** Friends to pre-register (user/preregisterFriends): their numbers and names, under one of the user's refer ids. */
class PreRegisterFriendsRequest(
    @SerializedName("referid") val referId: String? = null,
    @SerializedName("numbers") val numbers: List<ContactsCheckRequest.NumbersItem> = emptyList(),
)
