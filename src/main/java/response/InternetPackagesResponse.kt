package response

import app.network.BaseResponse
import app.withdrawal.PackageRequest
import com.google.gson.annotations.SerializedName

/** The internet packages that a number's operator offers for its SIM type, by category (services/mobile/internet/...). */
class InternetPackagesResponse(@SerializedName("data") var data: Data? = null) : BaseResponse() {

    class Data(@SerializedName("categories") var categories: List<Category> = emptyList()) : BaseResponse()

    /** A category of packages (by period); the package screen adds one holding them all. */
    class Category : BaseResponse() {
        @SerializedName("title") var title: String? = null
        @SerializedName("packages") var packages: MutableList<PackageRequest.InternetPackage> = mutableListOf()

        /** The title, as the filter row shows it. */
        val text: String? get() = title
    }
}
