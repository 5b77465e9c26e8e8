package app.shop.api

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.TermsOfServicesItem

/**
 * A sub-category of a shop category.
 */
data class SubCategory(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") override var title: String? = null
) : BaseResponse(), TermsOfServicesItem {
    /** A sub-category carries no description. */
    override val description: String? get() = null
}
