/*
 * Gson-decoded insurance company, presented through InsuranceOption with its numeric id as a
 * string and its name as the title.
 */
package app.insurance3

import com.google.gson.annotations.SerializedName
import common.InsuranceOption

/**
 * Every parameter has a default, so Gson can build the object and keep these defaults for keys the
 * JSON lacks.
 */
data class InsureCompany(

    @SerializedName("id")
    val companyId: Int = 0,
    @SerializedName("companyName")
    val companyName: String = "",
    @SerializedName("iconUrl")
    private val iconUrl: String = "",
    @SerializedName("thirdHelperImages")
    val thirdHelperImages: ArrayList<InsuranceHelpImage> = ArrayList()

) : InsuranceOption() {

    override fun getItemId(): String {
        return companyId.toString()
    }

    override fun getTitle(): String {
        return companyName
    }

    override fun getLogoUrl(): String {
        return ""
    }
}
