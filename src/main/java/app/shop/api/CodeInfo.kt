/*
 * Gson model of a code and its expiry date, both kept as raw strings.
 */
package app.shop.api

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

data class CodeInfo(
    @SerializedName("code") var code: String? = null,
    @SerializedName("expireDate") var expireDate: String? = null
) : BaseResponse()
