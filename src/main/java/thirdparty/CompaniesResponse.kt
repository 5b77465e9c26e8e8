/*
 * Gson maps the reply's success flag and its data.companies list; when the JSON lacks them,
 * isSuccess reads false and data stays null.
 */
package thirdparty

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import app.insurance3.InsureCompany

/** The insurers a former policy can be from. */
class CompaniesResponse : BaseResponse() {
    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("data")
    val data: Data? = null

    class Data : Serializable {
        @SerializedName("companies")
        val companies: ArrayList<InsureCompany>? = null
    }
}
