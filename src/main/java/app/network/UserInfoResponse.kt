/*
 * Maps a user info reply with Gson into a success flag and a nullable Account.
 */
package app.network

import com.google.gson.annotations.SerializedName
import userdata.Account

data class UserInfoResponse(
	@SerializedName("success")
	private var success: Boolean = false,
	@SerializedName("data")
	var user: Account? = null
) : BaseResponse() {

	fun getSuccess(): Boolean {
		return success
	}
}
