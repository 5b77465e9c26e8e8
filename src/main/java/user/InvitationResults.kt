package user

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.user.UserPreregisterResponse

/**
 * The answer of user/preregisterFriends: the friends that were pre-registered ([Data.items]) and
 * those that were not, with why ([Data.total]), under the names HistoryPresenter reads them by.
 */
class InvitationResults(@SerializedName("data") val data: Data? = null) : BaseResponse() {

    class Data(
        @SerializedName("successful") val items: ArrayList<UserPreregisterResponse.SuccessfulItem?>? = null,
        @SerializedName("unsuccessful") val total: ArrayList<UserPreregisterResponse.UnSuccessfulItem?>? = null,
    )
}
