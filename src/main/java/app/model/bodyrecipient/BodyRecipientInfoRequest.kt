/*
 * Holds the details of a recipient for a request. Gson maps each property to a fixed JSON key, and
 * every property has a default, so an instance can start empty and be filled field by field. It is
 * Serializable, so it can be stored through Java serialization.
 */
package app.model.bodyrecipient

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin also gives this class a no-argument constructor.
 * The property birthday is read and written under the key birthDay, so renaming the Kotlin
 * property does not change the JSON.
 */
data class BodyRecipientInfoRequest(
    @SerializedName("receiptId") var receiptId: Int = 0,
    @SerializedName("birthDay") var birthday: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("gender") var gender: String = "",
    @SerializedName("mobilePhone") var mobilePhone: String = "",
    @SerializedName("homePhone") var homePhone: String = "",
    @SerializedName("district") var district: Int = 0,
    @SerializedName("address") var address: String = "",
    @SerializedName("cityId") var cityId: Int = 0,
    @SerializedName("isExpress") var isExpress: Boolean = false,
    @SerializedName("visitTimeId") var visitTimeId: Int = 0,
    @SerializedName("deliveryTimeId") var deliveryTimeId: Int = 0,
    @SerializedName("visitorAddress") var visitorAddress: String = "",
    @SerializedName("policyAddress") var policyAddress: String = "",
    @SerializedName("description") var description: String = "",
    @SerializedName("email") var email: String = ""
) : Serializable
