package user

import account.AccountSection
import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/** The user's roles (user/roles/my): the profile header's level and score. */
class RolesResponse(
    @SerializedName("data") var data: AccountSection.Data.Group? = null
) : BaseResponse()
