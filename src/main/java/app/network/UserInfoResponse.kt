package app.network

import com.google.gson.annotations.SerializedName
import userdata.Account

data class UserInfoResponse(
	@SerializedName("success")
	private var success: Boolean = false,
	@SerializedName("data")
	private var user: Account? = null
) : BaseResponse() {

	/**
	 * Read from the JSON "data" key; null when that key is absent.
	 */
	fun getUser(): Account? {
		return user
	}

	fun getSuccess(): Boolean {
		return success
	}
}
