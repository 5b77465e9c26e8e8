/*
 * Gson model of one shop category, with JSON keys mapped through SerializedName; the categoryId
 * key fills the id property.
 */
package app.shop.api

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can use, leaving
 * defaults such as an empty subCategories list when a key is absent.
 */
data class Category (
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("categoryId") var id: String? = null,
    @SerializedName("priority") var priority: Int? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("enabled") var enabled: Boolean? = null,
    @SerializedName("subCategories") var subCategories: List<SubCategory> = listOf(),
    @SerializedName("hasProduct") var hasProduct: Boolean = false,
    @SerializedName("isLoading") var isLoading: Boolean = false,
    @SerializedName("goneView") var goneView: Boolean = false
    ) : BaseResponse()
