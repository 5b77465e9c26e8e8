package user

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * How many people the user has invited (user/latestInviteesCount); the query narrows it, e.g. to
 * the last week.
 */
class LatestInviteesCountResponse(
    @SerializedName("data") var data: Data? = null
) : BaseResponse() {

    class Data(
        @SerializedName("count") var count: Int = 0
    )
}
