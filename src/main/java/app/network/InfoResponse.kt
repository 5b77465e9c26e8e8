/*
 * Maps a reply's success flag and info text with Gson, and exposes both through getters; info
 * starts empty.
 */
package app.network

import com.google.gson.annotations.SerializedName

class InfoResponse : BaseResponse() {
	fun getInfo(): String {
		return this.info
	}

	fun isSuccess(): Boolean {
		return this.success
	}
	@SerializedName("success")
	private var success: Boolean = false
	@SerializedName("info")
	private var info: String = ""
}
