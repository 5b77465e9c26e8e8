/*
 * Carries a referer id as a Gson-serialized request body; the id can be replaced after
 * construction through setRefererId.
 */
package app.network

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RefererBody(
	@SerializedName("refererid")
	private var refererid: String? = ""
) :
	Serializable {

	fun setRefererId(value: String?) {
		this.refererid = value
	}
}
