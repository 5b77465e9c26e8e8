/*
 * Maps a referrer reply with Gson into a success flag, an info message and an optional Account,
 * and exposes each one through a getter.
 */
package app.network

import com.google.gson.annotations.SerializedName
import userdata.Account

data class ReferrerResponse(
	@SerializedName("success")
	private var isSuccess: Boolean = false,
	@SerializedName("info")
	private var info: String? = "",
	@SerializedName("data")
	private var data: Account? = null
) : BaseResponse() {

	fun getData(): Account? {
		return data
	}

	fun getInfo(): String? {
		return info
	}

	fun isSuccess(): Boolean {
		return isSuccess
	}
}
