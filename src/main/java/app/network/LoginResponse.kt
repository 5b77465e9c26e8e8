/*
 * Maps a login reply with Gson into a success flag, an info message and a nested LoginData holding
 * the access token, refresh token, expiry and token type. Callers reach the tokens through
 * getData, which returns null when the reply has no data object.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class LoginResponse(
	@SerializedName("success")
	private var isSuccess: Boolean = false,
	@SerializedName("data")
	private var data: LoginData? = null,
	@SerializedName("info")
	private var info: String? = ""
) : BaseResponse() {

	fun getData(): LoginData? {
		return this.data
	}

	fun getInfo(): String? {
		return this.info
	}

	/**
	 * Every field is nullable, and Gson can store null when the JSON holds null, so callers of
	 * these getters must handle null as well as empty strings.
	 */
	data class LoginData(
		@SerializedName("access_token")
		private var accessToken: String? = "",
		@SerializedName("refresh_token")
		private var refreshToken: String? = "",
		@SerializedName("expires_in")
		private var expireIn: String? = "",
		@SerializedName("token_type")
		private var tokenType: String? = ""
	) : BaseResponse() {
		fun getAccessToken(): String? {
			return this.accessToken
		}

		fun getRefreshToken(): String? {
			return this.refreshToken
		}

		fun getTokenType(): String? {
			return this.tokenType
		}
	}
}
