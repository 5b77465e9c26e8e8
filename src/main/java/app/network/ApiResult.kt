/*
 * Holds a Gson-mapped reply with a success flag, an optional description, and an error string that
 * starts empty until JSON sets it.
 */
package app.network

import com.google.gson.annotations.SerializedName

class ApiResult : BaseResponse() {

	fun getError(): String {
		return error
	}

	fun getDescription(): String? {
		return description
	}

	@SerializedName("success")
	private var success: Boolean = false

	@SerializedName("description")
	private var description: String? = null

	@SerializedName("error")
	private var error: String = ""

	companion object {}
}
